// Stand-in for the hot-patch library's dispatcher (not served): with no redirect set the call is
// unsupported and the original body runs; a set redirect is asked whether it takes the call.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes,
                                         Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String method = (self == null ? "" : self.getClass().getName()) + ":" + methodNumber + ":" + isStatic;
        if (redirect.isSupport(method, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(method, args);
        }
        return result;
    }
}
