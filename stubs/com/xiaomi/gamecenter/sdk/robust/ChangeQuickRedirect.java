// Stand-in for the hot-patch library's redirect hook (not served): a patch that may take over a method.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
