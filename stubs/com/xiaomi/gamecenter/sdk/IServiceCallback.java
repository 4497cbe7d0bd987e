// Stand-in for the game-center service's callback interface (AIDL, outside this app): the binder
// type that the app entry (SdkConfig2) hands to the service. No member is called.
package com.xiaomi.gamecenter.sdk;

import android.os.IInterface;

public interface IServiceCallback extends IInterface {
}
