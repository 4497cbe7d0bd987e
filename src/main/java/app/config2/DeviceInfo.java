/*
 * Turns total RAM and the total size of the internal data partition into coarse size labels. Each
 * getter reads a raw byte count from ActivityManager or StatFs and passes it to the matching
 * format method. That method divides by 1024 twice to get megabytes and snaps the value to a
 * label.
 */
package app.config2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatMemory(double memory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(memory)}, null, changeQuickRedirect, true,
                870, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Up to 128 MB, whole megabytes are kept, so 100.7 MB gives 100M. Up to 256 MB gives 256M
        // and up to 512 MB gives 512M. Above that, gigabytes are rounded up, so 5800 MB is 5.66 GB
        // and gives 6G.
        double MbMemory = (memory / 1024) / 1024;
        if (MbMemory <= 128) {
            return (int) MbMemory + "M";
        } else if (MbMemory <= 256) {
            return "256M";
        } else if (MbMemory <= 512) {
            return "512M";
        } else {
            double temp = MbMemory / 1024;
            long ceil = (long) Math.ceil(temp);
            return ceil + "G";
        }
    }

    public static String getTotalMemory(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 868,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null context yields the string 0. A missing ActivityManager leaves totalMem at its
        // default of 0, which yields 0M.
        if (context == null) {
            return "0";
        }
        //获得android activity manage
        ActivityManager am = (ActivityManager) (context.getApplicationContext()).getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
        }
        return formatMemory(memoryInfo.totalMem);
    }

    public static String formatStorage(double storage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(storage)}, null, changeQuickRedirect, true,
                871, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each branch rounds up to the next power-of-two capacity: 100000 MB is above 64*1024 but
        // not above 128*1024, so it gives 128G. Above 512 GB, terabytes are rounded up. 512 MB or
        // less keeps whole megabytes.
        double MbStorage = (storage / 1024) / 1024; // 变成M为单位
        if (MbStorage > 512 * 1024) {
            double temp = (MbStorage / 1024) / 1024;
            long value = (long) Math.ceil(temp);
            return value + "T";
        } else if (MbStorage > 256 * 1024) {
            return "512G";
        } else if (MbStorage > 128 * 1024) {
            return "256G";
        } else if (MbStorage > 64 * 1024) {
            return "128G";
        } else if (MbStorage > 32 * 1024) {
            return "64G";
        } else if (MbStorage > 16 * 1024) {
            return "32G";
        } else if (MbStorage > 8 * 1024) {
            return "16G";
        } else if (MbStorage > 4 * 1024) {
            return "8G";
        } else if (MbStorage > 2 * 1024) {
            return "4G";
        } else if (MbStorage > 1024) {
            return "2G";
        } else if (MbStorage > 512) {
            return "1G";
        } else {
            return (long) MbStorage + "M";
        }
    }

    public static String getTotalStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 869, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = Environment.getDataDirectory();
        StatFs sf = new StatFs(file.getPath());
        //获取数据块的数量和单个数据块的大小
        long count = sf.getBlockCountLong();
        long size = sf.getBlockSizeLong();
        return formatStorage(size * count);
    }
}
