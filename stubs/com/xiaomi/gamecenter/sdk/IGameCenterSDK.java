// Stand-in for the game-center app's bound service interface (AIDL, outside this app): the calls
// the SDK makes on it.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import account.model.LoginResult;
import account.model.MiBuyInfo;
import account.model.SdkConfig2;

public interface IGameCenterSDK {
    LoginResult miLogin(String sdkToken, IServiceCallback callback, Bundle info) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, SdkConfig2 appInfo, IServiceCallback callback) throws RemoteException;

    int setFloatWindowShow(String appId, String sdkToken, int type) throws RemoteException;

    String userAntiInfo() throws RemoteException;

    void foregroundChange(String packageName, String activityName, boolean foreground, boolean hasSession) throws RemoteException;
}
