// Stand-in for the game-center service's callback interface (AIDL, outside this app): the binder
// type that the app entry (SdkConfig2) hands to the service. It declares no call; asInterface
// answers the object of a binder in this process, and for one from another process an interface
// that carries the binder.
package com.xiaomi.gamecenter.sdk;

import android.os.IBinder;
import android.os.IInterface;

public interface IServiceCallback extends IInterface {
    /**
     * AIDL makes this an abstract Binder subclass; this final holder cannot be extended.
     */
    final class Stub {
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IServiceCallback";

        public static IServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceCallback ? (IServiceCallback) local : () -> binder;
        }
    }
}
