// Stand-in for the game-center app's bound service interface (AIDL, outside this app): the calls
// the SDK makes on it, and the Stub that the service's binder extends. asInterface answers the
// interface of a binder in this process; a binder from another process has no proxy here (null).
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import account.model.LoginResult;
import account.model.MiBuyInfo;
import account.model.SdkConfig2;

public interface IGameCenterSDK extends IInterface {
    /**
     * Unlike an AIDL-generated Stub, this one does not override onTransact, so calls arriving from
     * another process never reach these methods.
     */
    abstract class Stub extends Binder implements IGameCenterSDK {
        private static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    LoginResult miLogin(String sdkToken, IServiceCallback callback, Bundle info) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, SdkConfig2 appInfo, IServiceCallback callback) throws RemoteException;

    int setFloatWindowShow(String appId, String sdkToken, int type) throws RemoteException;

    String userAntiInfo() throws RemoteException;

    void foregroundChange(String packageName, String activityName, boolean foreground, boolean hasSession) throws RemoteException;
}
