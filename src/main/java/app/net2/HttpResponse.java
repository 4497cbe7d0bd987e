/*
 * Holds the outcome of one HTTP exchange: status code, body bytes, content metadata, headers and
 * cookies. The request code fills the public fields directly and callers read them back through
 * the getters. responseCode starts at -1 and errorMessage starts as an empty string until
 * something sets them.
 */
package app.net2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte[] content;
    public long contentLength;
    public String contentType;
    public String errorMessage = "";
    public HashMap<String, List<String>> headers = new HashMap(6);
    /**
     * Stays -1 until a status line is read; executeRequest sets it right after connecting, before
     * any body is read.
     */
    public int responseCode = -1;
    public String url;
    public ArrayList<String> cookies = new ArrayList(1);
    public String charset;

    /**
     * Hands out the live map rather than a copy, so callers see later changes, including the
     * emptying done by clear.
     */
    public final Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public byte[] getContent() {
        return this.content;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCharset() {
        return this.charset;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    /**
     * If the patch proxy reports the call as supported, its result replaces the copy of the cookie
     * list into a new array.
     */
    public String[] getCookies() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1058, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return (String[]) this.cookies.toArray(new String[0]);
    }

    /**
     * Empties the cookie list and header map before dropping the references, so anyone already
     * holding them through a getter also sees them empty.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cookies.clear();
        this.cookies = null;
        this.content = null;
        HashMap<String, List<String>> hashMap = this.headers;
        if (hashMap != null) {
            hashMap.clear();
        }
        this.headers = null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1060, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Leaves the body bytes out and prints only their declared length next to the other
        // fields.
        return "QHttpResponse{url='" + this.url + "', contentLength=" + this.contentLength + ", contentType='" + this.contentType + "', charset='" + this.charset + "', errorMessage='" + this.errorMessage + "', responseCode=" + this.responseCode + ", cookies=" + this.cookies + ", headers=" + this.headers + "}";
    }
}
