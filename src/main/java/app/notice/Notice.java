/*
 * Holds one notice whose nested "config" object is read in one of three layouts chosen by
 * noticeConfigType: 0 is text with a title and content; 1 is images with portrait and landscape
 * URLs, sizes and action links; 2 is a popup with title, content and a button. JSON parsing fills
 * only the chosen layout's fields, and the rest stay null or 0. The Parcel constructor and
 * writeToParcel carry all seventeen fields in one fixed order whatever the type, so unused fields
 * cross a Parcel as null or 0. Creator methods and writeToParcel first defer to PatchProxy, using
 * its result when isSupported is set.
 */
package app.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class Notice implements Parcelable {
    /**
     * Android's Parcelable machinery reads this field to rebuild a Notice, and each rebuild ends
     * in the Parcel constructor.
     */
    public static final Creator<Notice> CREATOR = new NoticeCreator();
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backupActionUrl;
    public String buttonActionUrl;
    public String buttonText;
    public String content;
    public String imageActionUrl;
    public int landscapeHeight;
    public String landscapeImageUrl;
    public int landscapeWidth;
    public int noticeConfigType;
    public String noticeId;
    public String popupBackupActionUrl;
    public String popupContent;
    public String popupTitle;
    public String portraitImageUrl;
    public int portraitHeight;
    public int portraitWidth;
    public String title;

    /**
     * Uses the raw Creator type, so both overrides return Object and pass the work to
     * parseFromParcel and newNoticeArray unless the patch hook supplies a result.
     */
    static class NoticeCreator implements Creator {
        public static ChangeQuickRedirect changeQuickRedirect;

        NoticeCreator() {
        }

        public Notice parseFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, (Object) this, changeQuickRedirect, false, 1047, new Class[]{Parcel.class}, Notice.class);
            return proxy.isSupported ? (Notice) proxy.result : new Notice(in);
        }

        public Notice[] newNoticeArray(int size) {
            return new Notice[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, (Object) this, changeQuickRedirect, false, 1049, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : parseFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, (Object) this, changeQuickRedirect, false, 1048, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newNoticeArray(size);
        }
    }

    /**
     * Null input leaves every field at its default. A missing "notice_id" gives "", and a missing
     * type gives 0, so a notice without a type is read with the text layout.
     */
    public Notice(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.noticeId = jsonObject.optString("notice_id");
            this.noticeConfigType = jsonObject.optInt("noticeConfigType");
            // If "config" is missing or not an object, only noticeId and noticeConfigType are set.
            JSONObject notice = jsonObject.optJSONObject("config");
            if (notice != null) {
                try {
                    // For example, {"noticeConfigType":1,"config":{"PortraitWidth":720}} gives
                    // portraitWidth 720 and the other sizes 0, the four image URLs "", and title
                    // null.
                    if (this.noticeConfigType == 0) {
                        this.title = notice.optString("NoticeTitle");
                        this.content = notice.optString("NoticeContent");
                    } else if (this.noticeConfigType == 1) {
                        this.portraitImageUrl = notice.optString("ImagePortraitURL");
                        this.landscapeImageUrl = notice.optString("ImageLandscapeURL");
                        this.imageActionUrl = notice.optString("ImageActionURL");
                        this.backupActionUrl = notice.optString("BackupActionURL");
                        this.portraitWidth = notice.optInt("PortraitWidth");
                        this.portraitHeight = notice.optInt("PortraitHeight");
                        this.landscapeWidth = notice.optInt("LandscapeWidth");
                        this.landscapeHeight = notice.optInt("LandscapeHeight");
                    } else if (this.noticeConfigType == 2) {
                        // Reads the same NoticeTitle and NoticeContent keys as type 0 but stores
                        // them in the popup fields, so getTitle and getContent return null for a
                        // popup notice.
                        this.popupTitle = notice.optString("NoticeTitle");
                        this.popupContent = notice.optString("NoticeContent");
                        this.buttonText = notice.optString("ButtonText");
                        this.buttonActionUrl = notice.optString("ButtonActionURL");
                        // BackupActionURL goes into popupBackupActionUrl here but into
                        // backupActionUrl for type 1, so callers must pick the getter that matches
                        // the type.
                        this.popupBackupActionUrl = notice.optString("BackupActionURL");
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public String getNoticeId() {
        return this.noticeId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getPortraitImageUrl() {
        return this.portraitImageUrl;
    }

    public String getLandscapeImageUrl() {
        return this.landscapeImageUrl;
    }

    public String getImageActionUrl() {
        return this.imageActionUrl;
    }

    public String getBackupActionUrl() {
        return this.backupActionUrl;
    }

    public int getPortraitWidth() {
        return this.portraitWidth;
    }

    public int getPortraitHeight() {
        return this.portraitHeight;
    }

    public int getLandscapeWidth() {
        return this.landscapeWidth;
    }

    public int getLandscapeHeight() {
        return this.landscapeHeight;
    }

    public String getPopupTitle() {
        return this.popupTitle;
    }

    public String getPopupContent() {
        return this.popupContent;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getButtonActionUrl() {
        return this.buttonActionUrl;
    }

    public String getPopupBackupActionUrl() {
        return this.popupBackupActionUrl;
    }

    public int getNoticeConfigType() {
        return this.noticeConfigType;
    }

    /**
     * Must mirror writeToParcel field for field: the id, the type, the six strings, the four
     * sizes, then the five popup strings. Any change of order or count on one side shifts every
     * later field.
     */
    public Notice(Parcel parcel) {
        this.noticeId = parcel.readString();
        this.noticeConfigType = parcel.readInt();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.portraitImageUrl = parcel.readString();
        this.landscapeImageUrl = parcel.readString();
        this.imageActionUrl = parcel.readString();
        this.backupActionUrl = parcel.readString();
        // The four ints sit between two runs of strings, so moving one of these reads breaks every
        // later field in the parcel.
        this.portraitWidth = parcel.readInt();
        this.portraitHeight = parcel.readInt();
        this.landscapeWidth = parcel.readInt();
        this.landscapeHeight = parcel.readInt();
        this.popupTitle = parcel.readString();
        this.popupContent = parcel.readString();
        this.buttonText = parcel.readString();
        this.buttonActionUrl = parcel.readString();
        this.popupBackupActionUrl = parcel.readString();
    }

    public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports isSupported, this body is skipped and none of the seventeen fields
        // are written.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, (Object) this, changeQuickRedirect, false, 1046, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.noticeId);
            dest.writeInt(this.noticeConfigType);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.portraitImageUrl);
            dest.writeString(this.landscapeImageUrl);
            dest.writeString(this.imageActionUrl);
            dest.writeString(this.backupActionUrl);
            dest.writeInt(this.portraitWidth);
            dest.writeInt(this.portraitHeight);
            dest.writeInt(this.landscapeWidth);
            dest.writeInt(this.landscapeHeight);
            dest.writeString(this.popupTitle);
            dest.writeString(this.popupContent);
            dest.writeString(this.buttonText);
            dest.writeString(this.buttonActionUrl);
            dest.writeString(this.popupBackupActionUrl);
        }
    }
}
