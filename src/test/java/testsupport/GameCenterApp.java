/*
 * Registers the game-center package with the shadow package manager and hands a new
 * GameCenterService as the binder for a bind to its service component. The caller gets that
 * service back so it can set the account or player flags before the SDK binds.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.GameCenterService;

import app.device.DeviceInfo;

/** The game-center app on the device: its package installed and its service's binder handed to the host for a bind. */
public final class GameCenterApp {
    private GameCenterApp() {
    }

    public static GameCenterService install(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = DeviceInfo.servicePackageName;
        info.versionCode = 7700000;
        shadowOf(app.getPackageManager()).installPackage(info);
        GameCenterService service = new GameCenterService();
        // Only a bind to exactly this package and class name gets this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(DeviceInfo.servicePackageName, GameCenterService.class.getName()), service);
        return service;
    }
}
