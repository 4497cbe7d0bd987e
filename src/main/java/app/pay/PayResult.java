/*
 * Parses a semicolon-separated payment result string made of key={value} items into three public
 * string fields, and toString writes them back in the same form. The constructor splits the raw
 * text on semicolons and hands each segment that starts with a known key to parseItem. parseItem
 * takes the text between that key's opening brace and the segment's last closing brace. A field
 * stays null when the input is empty or its key never appears.
 */
package app.pay;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PayResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null or empty input leaves resultStatus, result and memo all null. If the same key appears
     * in more than one segment, the later segment's value replaces the earlier one.
     */
    public PayResult(String rawResult) {
        if (!TextUtils.isEmpty(rawResult)) {
            for (String str : rawResult.split(";")) {
                if (str.startsWith("resultStatus")) {
                    this.resultStatus = parseItem(str, "resultStatus");
                }
                if (str.startsWith("result")) {
                    this.result = parseItem(str, "result");
                }
                if (str.startsWith("memo")) {
                    this.memo = parseItem(str, "memo");
                }
            }
        }
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public final String parseItem(String subStr, String item) {
        // When a replacement registered through changeQuickRedirect reports isSupported, its
        // result is returned and the local parsing below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subStr, item}, this, changeQuickRedirect, false, 761, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For item memo and segment memo={ok}, the prefix is memo={ with length 6. indexOf gives
        // 0, so the substring runs from index 6 up to the last } at index 8 and yields ok.
        String prefix = item + "={";
        return subStr.substring(subStr.indexOf(prefix) + prefix.length(), subStr.lastIndexOf("}"));
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 760, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null fields are printed as the text null inside the braces.
        return "resultStatus={" + this.resultStatus + "};memo={" + this.memo + "};result={" + this.result + "}";
    }
}
