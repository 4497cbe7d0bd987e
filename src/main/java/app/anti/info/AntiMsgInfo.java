/*
 * Parses a JSON message into a title part, an optional button part and a list of content parts
 * sorted by each part's index. It returns null when the title is missing, the content array is
 * missing or empty, or the JSON cannot be read. Each call to parse and to the sort comparator
 * first goes to PatchProxy, which can supply the whole result in place of the code below.
 */
package app.anti.info;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config2.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntiMsgInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AntiMsgPart button;
    /**
     * Stored as given: the constructor and setContent keep the caller's list object, so later
     * changes to that list show up here.
     */
    public List<AntiMsgPart> content;
    public AntiMsgPart title;

    public AntiMsgInfo(AntiMsgPart title, List<AntiMsgPart> content, AntiMsgPart button) {
        this.title = title;
        this.button = button;
        this.content = content;
    }

    public AntiMsgPart getTitle() {
        return this.title;
    }

    public void setContent(List<AntiMsgPart> list) {
        this.content = list;
    }

    public void setTitle(AntiMsgPart antiMsgPart) {
        this.title = antiMsgPart;
    }

    public void setButton(AntiMsgPart antiMsgPart) {
        this.button = antiMsgPart;
    }

    public List<AntiMsgPart> getContent() {
        return this.content;
    }

    public AntiMsgPart getButton() {
        return this.button;
    }

    /**
     * A missing button only leaves button null. A non-object content entry or malformed text
     * throws JSONException, which is logged and gives null.
     */
    public static AntiMsgInfo parse(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 398, new Class[]{String.class}, AntiMsgInfo.class);
        if (proxy.isSupported) {
            return (AntiMsgInfo) proxy.result;
        }
        try {
            JSONObject json = new JSONObject(str);
            final JSONObject titleJson = json.optJSONObject("title");
            JSONObject buttonJson = json.optJSONObject("button");
            JSONArray contentArray = json.optJSONArray("content");
            // Goes on only when the title exists and content has at least one entry; for example,
            // "content": [] falls through to return null.
            if (!(titleJson == null || contentArray == null || contentArray.length() <= 0)) {
                AntiMsgPart titlePart = new AntiMsgPart(titleJson);
                AntiMsgPart buttonPart = buttonJson != null ? new AntiMsgPart(buttonJson) : null;
                int length = contentArray.length();
                ArrayList parts = new ArrayList();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws when an entry is not an object, which abandons the
                    // whole message rather than skipping that entry.
                    parts.add(new AntiMsgPart(contentArray.getJSONObject(i)));
                }
                // 按index升序排列内容片段
                Collections.sort(parts, new Comparator<AntiMsgPart>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Subtracts the indexes, so parts with indexes 3 and 1 give 2 and sort as 1
                    // then 3. Equal indexes give 0, and Collections.sort is stable, so those parts
                    // keep their array order.
                    public int comparePart(AntiMsgPart left, AntiMsgPart right) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{left, right}, this, changeQuickRedirect, false, 399, new Class[]{AntiMsgPart.class, AntiMsgPart.class}, Integer.TYPE);
                        return proxy.isSupported ? ((Integer) proxy.result).intValue() : left.getIndex() - right.getIndex();
                    }

                    @Override // java.util.Comparator
                    public int compare(AntiMsgPart left, AntiMsgPart right) {
                        // Collections.sort calls this; it delegates to comparePart unless
                        // PatchProxy supplies the result.
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{left, right}, this, changeQuickRedirect, false, 400, new Class[]{Object.class, Object.class}, Integer.TYPE);
                        return proxy.isSupported ? ((Integer) proxy.result).intValue() : comparePart(left, right);
                    }
                });
                return new AntiMsgInfo(titlePart, parts, buttonPart);
            }
        } catch (JSONException e) {
            // After logging, control falls through to return null.
            SdkLog.error("AntiMsgInfo", Log.getStackTraceString(e));
        }
        return null;
    }
}
