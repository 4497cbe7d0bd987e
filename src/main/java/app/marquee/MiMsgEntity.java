/*
 * Holds indicator flags and an optional marquee message parsed from one JSON object. fromJson
 * reads four boolean flags and, when a nested "marqueeMsg" object is present, builds a MarqueeMsg
 * from it. The getters and setters let other code read or override the values afterward.
 * MiMsgManager uses the nested MarqueeMsg: its time drives auto-hide, its url is opened from the
 * listener and its id is reported to the tracker. fromJson and both toString methods first let
 * PatchProxy handle the call and return early when it does.
 */
package app.marquee;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MiMsgEntity {

    
    /**
     * Static hook passed to PatchProxy.proxy by the methods here; when the result reports
     * isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean miFloatPoint;
    public boolean giftPoint;
    public boolean giftPackPoint;
    public boolean messagePoint;
    public MarqueeMsg marqueeMsg;

    
    public void setMarqueeMsg(MarqueeMsg marqueeMsg) {
        this.marqueeMsg = marqueeMsg;
    }

    
    public MarqueeMsg getMarqueeMsg() {
        return this.marqueeMsg;
    }

    
    public boolean isGiftPackPoint() {
        return this.giftPackPoint;
    }

    
    public boolean isGiftPoint() {
        return this.giftPoint;
    }

    
    public boolean isMessagePoint() {
        return this.messagePoint;
    }

    
    /**
     * Parses str and overwrites all four flags on every call; a missing or non-boolean key yields
     * false through optBoolean. Invalid JSON throws JSONException from the JSONObject constructor
     * before any field changes.
     */
    public void fromJson(String str) throws JSONException {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1518, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        // The key is spelled "mifloatPoint" with a lowercase f, unlike the field; toString prints
        // the same spelling.
        this.miFloatPoint = jSONObject.optBoolean("mifloatPoint");
        this.giftPoint = jSONObject.optBoolean("giftPoint");
        this.giftPackPoint = jSONObject.optBoolean("giftPackPoint");
        this.messagePoint = jSONObject.optBoolean("messagePoint");
        // When "marqueeMsg" is absent or not an object, the field keeps whatever it held before,
        // so a flags-only payload does not clear an earlier message.
        JSONObject optJSONObject = jSONObject.optJSONObject("marqueeMsg");
        if (optJSONObject != null) {
            // A new instance is created each time rather than updating the old one, so a
            // MarqueeMsg already handed to MiMsgManager is not changed by a later parse.
            MarqueeMsg marqueeMsg = new MarqueeMsg();
            this.marqueeMsg = marqueeMsg;
            // Missing string keys become "" through optString, so a parsed message without a url
            // returns an empty string rather than null, which MiMsgManager treats as having no
            // link.
            marqueeMsg.setColor(optJSONObject.optString("color"));
            this.marqueeMsg.setIcon(optJSONObject.optString("icon"));
            this.marqueeMsg.setId(optJSONObject.optString("id"));
            this.marqueeMsg.setNotice(optJSONObject.optString("notice"));
            // The value is in seconds: MiMsgManager multiplies it by 1000, so "time": 5 hides the
            // marquee 5000 ms after it is shown; a missing key gives 0, which disables auto-hide.
            this.marqueeMsg.setTime(optJSONObject.optInt("time"));
            this.marqueeMsg.setUrl(optJSONObject.optString("url"));
            this.marqueeMsg.setHideIcon(optJSONObject.optBoolean("hideIcon"));
        }
    }

    
    public boolean isMiFloatPoint() {
        return this.miFloatPoint;
    }

    
    public void setGiftPackPoint(boolean z) {
        this.giftPackPoint = z;
    }

    
    public void setGiftPoint(boolean z) {
        this.giftPoint = z;
    }

    
    public void setMessagePoint(boolean z) {
        this.messagePoint = z;
    }

    
    public void setMiFloatPoint(boolean z) {
        this.miFloatPoint = z;
    }

    @Override 
    public String toString() {
        // Returns the patched string when PatchProxy handles the call; otherwise lists the flags
        // and the nested message, which prints through MarqueeMsg.toString or as null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MiMsgEntity{mifloatPoint=" + this.miFloatPoint + ", giftPoint=" + this.giftPoint + ", giftPackPoint=" + this.giftPackPoint + ", messagePoint=" + this.messagePoint + ", marqueeMsg=" + this.marqueeMsg + '}';
    }

    
    /**
     * Content of one marquee notice: display fields plus an id used in tracker reports, a time in
     * seconds for auto-hide, and a url opened from the listener's onMsgClose.
     */
    public static class MarqueeMsg {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        public String color;
        public boolean hideIcon;
        public String icon;
        public String id;
        public String notice;
        /**
         * Seconds before MiMsgManager hides the view; zero or a negative value keeps it shown
         * until some other hide message arrives.
         */
        public int time;
        public String url;

        
        public void setHideIcon(boolean z) {
            this.hideIcon = z;
        }

        
        public String getColor() {
            return this.color;
        }

        
        public String getIcon() {
            return this.icon;
        }

        
        public String getId() {
            return this.id;
        }

        
        public String getNotice() {
            return this.notice;
        }

        
        public String getUrl() {
            return this.url;
        }

        
        public int getTime() {
            return this.time;
        }

        
        public boolean isHideIcon() {
            return this.hideIcon;
        }

        
        public void setColor(String str) {
            this.color = str;
        }

        
        public void setIcon(String str) {
            this.icon = str;
        }

        
        public void setId(String str) {
            this.id = str;
        }

        
        public void setNotice(String str) {
            this.notice = str;
        }

        
        public void setUrl(String str) {
            this.url = str;
        }

        
        public void setTime(int i) {
            this.time = i;
        }

        @Override 
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // String fields are wrapped in single quotes, so a null field prints as 'null'.
            return "MarqueeMsg{color='" + this.color + "', icon='" + this.icon + "', id='" + this.id + "', notice='" + this.notice + "', time=" + this.time + ", url='" + this.url + "', hideIcon=" + this.hideIcon + '}';
        }
    }
}
