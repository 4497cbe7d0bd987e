// Stand-in for the hot-patch library's proxy result (not served): whether a patch ran, and what it gave.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
