/*
 * Parses a VIP level record from a JSON object into fields for the current level, the next level,
 * a game center URL and a note. Only the constructor assigns values; the getters return them and
 * toString prints every field.
 */
package account.model;

import org.json.JSONObject;

public class VipInfo2 {
    public int level;
    public int levelExp;
    public String levelBigIcon;
    public String levelSmallIconForOn;
    public String levelSmallIconForOff;
    public String levelNickIcon;
    public int nextLevel;
    public int nextLevelExp;
    public String nextLevelBigIcon;
    public String nextLevelSmallIconForOn;
    public String nextLevelSmallIconForOff;
    public String nextLevelNickIcon;
    public String gameCenterUrl;
    public String note;

    /**
     * Uses optInt and optString, so a missing key, or a number that cannot be read as an int,
     * gives 0, and a missing text key gives an empty string instead of throwing. For example, an
     * object with only level 3 yields level 3, levelExp 0 and an empty levelBigIcon. A null
     * argument throws NullPointerException on the first read.
     */
    public VipInfo2(JSONObject jSONObject) {
        this.level = jSONObject.optInt("level");
        this.levelExp = jSONObject.optInt("levelExp");
        this.levelBigIcon = jSONObject.optString("levelBigIcon");
        this.levelSmallIconForOn = jSONObject.optString("levelSmallIconForOn");
        this.levelSmallIconForOff = jSONObject.optString("levelSmallIconForOff");
        this.levelNickIcon = jSONObject.optString("levelNickIcon");
        // The next-level keys mirror the current-level ones with a next prefix, and every key must
        // match these literal names exactly, case included.
        this.nextLevel = jSONObject.optInt("nextLevel");
        this.nextLevelExp = jSONObject.optInt("nextLevelExp");
        this.nextLevelBigIcon = jSONObject.optString("nextLevelBigIcon");
        this.nextLevelSmallIconForOn = jSONObject.optString("nextLevelSmallIconForOn");
        this.nextLevelSmallIconForOff = jSONObject.optString("nextLevelSmallIconForOff");
        this.nextLevelNickIcon = jSONObject.optString("nextLevelNickIcon");
        this.gameCenterUrl = jSONObject.optString("gameCenterUrl");
        this.note = jSONObject.optString("note");
    }

    public String getNextLevelBigIcon() {
        return nextLevelBigIcon;
    }

    public String getGameCenterUrl() {
        return gameCenterUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelBigIcon() {
        return levelBigIcon;
    }

    public int getLevelExp() {
        return levelExp;
    }

    public String getLevelSmallIconForOff() {
        return levelSmallIconForOff;
    }

    public String getLevelNickIcon() {
        return levelNickIcon;
    }

    public String getLevelSmallIconForOn() {
        return levelSmallIconForOn;
    }

    public int getNextLevel() {
        return nextLevel;
    }

    public int getNextLevelExp() {
        return nextLevelExp;
    }

    public String getNextLevelNickIcon() {
        return nextLevelNickIcon;
    }

    public String getNextLevelSmallIconForOff() {
        return nextLevelSmallIconForOff;
    }

    public String getNote() {
        return note;
    }

    public String getNextLevelSmallIconForOn() {
        return nextLevelSmallIconForOn;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order, with string values in single quotes and
        // numbers unquoted, e.g. level=3, levelExp=120, levelBigIcon='...'.
        return "VipInfo{" +
                "level=" + level +
                ", levelExp=" + levelExp +
                ", levelBigIcon='" + levelBigIcon + '\'' +
                ", levelSmallIconForOn='" + levelSmallIconForOn + '\'' +
                ", levelSmallIconForOff='" + levelSmallIconForOff + '\'' +
                ", levelNickIcon='" + levelNickIcon + '\'' +
                ", nextLevel=" + nextLevel +
                ", nextLevelExp=" + nextLevelExp +
                ", nextLevelBigIcon='" + nextLevelBigIcon + '\'' +
                ", nextLevelSmallIconForOn='" + nextLevelSmallIconForOn + '\'' +
                ", nextLevelSmallIconForOff='" + nextLevelSmallIconForOff + '\'' +
                ", nextLevelNickIcon='" + nextLevelNickIcon + '\'' +
                ", gameCenterUrl='" + gameCenterUrl + '\'' +
                ", note='" + note + '\'' +
                '}';
    }


}
