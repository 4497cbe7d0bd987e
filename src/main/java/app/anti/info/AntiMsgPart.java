/*
 * Holds one styled piece of a message (index, bold flag, colour, text and partContent) read from a
 * JSON object, and keeps that object in source. AntiMsgInfo sorts these pieces by index.
 */
package app.anti.info;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class AntiMsgPart {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean bold;
    public String color = "";
    public int index;
    public String partContent = "";
    public JSONObject source;
    public String text = "";

    public AntiMsgPart(JSONObject json) {
        this.source = json;
        // A null object leaves index 0, bold false and the three strings empty. Missing keys also
        // give 0 or "", because optInt and optString return those defaults.
        if (json != null) {
            this.index = json.optInt("index");
            this.bold = json.optBoolean("bold", false);
            this.color = json.optString("color");
            this.text = json.optString("text");
            this.partContent = json.optString("partContent");
        }
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isBold() {
        return this.bold;
    }

    public String getColor() {
        return this.color;
    }

    public String getText() {
        return this.text;
    }

    public String getPartContent() {
        return this.partContent;
    }
}
