/*
 * Static helpers for decoding bitmaps from files, hex digests, stack-trace text, a permission
 * prompt that leads to this app's system settings page, emptiness and timeout checks, and a
 * dynamic proxy that moves interface calls onto the main thread. Every static method except
 * isDebugMode and isArrayEmpty first passes its arguments to PatchProxy.proxy. When the result
 * reports isSupported, the method returns that result instead of running its own body. decodeImage
 * builds on decodeBitmapFile, md5String on md5, and wrapAsync on createMainThreadProxy; the only
 * shared state is the static changeQuickRedirect.
 */
package app.device2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;

import app.config2.SdkLog;
import app.config2.SdkUtils;

import sdk.stat.model.SdkDataReporter;

import sdk.ui.widget.AlertDialogFactory;

public final class CommonUtils {
  public static final String LOG_TAG = "Utils";
  /**
   * It has no initializer, so it starts null; every PatchProxy.proxy call in the class receives it
   * unchanged.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public CommonUtils() {
  }

  /**
   * Constant false, so any caller branch guarded by it never runs.
   */
  public static boolean isDebugMode() {
    return false;
  }

  /**
   * imageFile must be non-null: only OutOfMemoryError is caught here, so the NullPointerException
   * from getAbsolutePath reaches the caller.
   */
  public static Bitmap decodeImage(File imageFile) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imageFile}, null, changeQuickRedirect, true, 1961, new Class[]{File.class}, Bitmap.class);
    if (patchProxyResult.isSupported) {
      return (Bitmap)patchProxyResult.result;
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPurgeable = true;
      options.inInputShareable = true;
      // A null inBitmap makes the decoder allocate a fresh bitmap instead of reusing one.
      options.inBitmap = null;

      try {
        Bitmap bitmap = decodeBitmapFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
          SdkLog.debug("Utils", "image  " + imageFile.getAbsolutePath() + " decode to bitmap failed");
        }

        return bitmap;
      } catch (OutOfMemoryError e) {
        SdkLog.debug("Utils", "tryDecodeImage causes OutOfMemoryError - " + e.toString());
        System.gc();
        return null;
      }
    }
  }

  /**
   * Reads the file through a 16 KB buffer into BitmapFactory. Any Exception, such as a missing
   * file, is logged and yields null. The finally block closes the stream on both paths and ignores
   * errors from close.
   */
  public static Bitmap decodeBitmapFile(String filePath, BitmapFactory.Options options) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath, options}, null, changeQuickRedirect, true, 1962, new Class[]{String.class, BitmapFactory.Options.class}, Bitmap.class);
    if (patchProxyResult.isSupported) {
      return (Bitmap)patchProxyResult.result;
    } else {
      Bitmap bitmap = null;
      FileInputStream inputStream = null;

      Bitmap result;
      try {
        inputStream = new FileInputStream(filePath);
        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream, 16384), null, options);
      } catch (Exception e) {
        SdkLog.debug("Utils", "decode file failed: " + filePath);
        result = bitmap;
        return result;
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ignored) {
          }
        }

      }

      return bitmap;
    }
  }

  /**
   * printStackTrace writes the whole cause chain into the in-memory writer; null input gives ""
   * instead of throwing.
   */
  public static String stackTraceToString(Throwable throwable) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 1960, new Class[]{Throwable.class}, String.class);
    if (patchProxyResult.isSupported) {
      return (String)patchProxyResult.result;
    } else if (throwable == null) {
      return "";
    } else {
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      throwable.printStackTrace(printWriter);
      return writer.toString();
    }
  }

  /**
   * Null is hashed as zero bytes, so it returns a 32-character digest, while HashUtils.md5String
   * returns "" for null. getBytes uses the platform default charset.
   */
  public static String md5String(String input) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1959, new Class[]{String.class}, String.class);
    return patchProxyResult.isSupported ? (String)patchProxyResult.result : md5(input == null ? "".getBytes() : input.getBytes());
  }

  /**
   * Lowercase hex of the SHA-256 digest. Width padding is to 64 characters. If the algorithm
   * or update throws, the result is an empty string.
   */
  public static String sha256(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1958, new Class[]{byte[].class}, String.class);
    if (patchProxyResult.isSupported) {
      return (String)patchProxyResult.result;
    } else {
      String hash = "";

      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes);
        hash = String.format("%1$064X", new BigInteger(1, messageDigest.digest()));
      } catch (Exception ignored) {
      }

      return hash.toLowerCase();
    }
  }

  /**
   * Lowercase hex of the SHA-1 digest, padded to 40 characters. Any exception yields an
   * empty string.
   */
  public static String sha1(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1957, new Class[]{byte[].class}, String.class);
    if (patchProxyResult.isSupported) {
      return (String)patchProxyResult.result;
    } else {
      String hash = "";

      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        messageDigest.update(bytes);
        hash = String.format("%1$040X", new BigInteger(1, messageDigest.digest()));
      } catch (Exception ignored) {
      }

      return hash.toLowerCase();
    }
  }

  /**
   * The unsigned digest is printed as uppercase hex zero-padded to 32 characters, then lowercased.
   * Example: a digest starting 0x00 0x0f has only 29 significant hex digits, and %032X puts back
   * the leading "000f". A null array makes update throw, which leaves "".
   */
  public static String md5(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1956, new Class[]{byte[].class}, String.class);
    if (patchProxyResult.isSupported) {
      return (String)patchProxyResult.result;
    } else {
      String hash = "";

      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(bytes);
        hash = String.format("%1$032X", new BigInteger(1, messageDigest.digest()));
      } catch (Exception ignored) {
      }

      return hash.toLowerCase();
    }
  }

  /**
   * When shouldSettings is true, a non-cancelable dialog is shown whose single button opens this
   * app's details page in system settings. When it is false, the same message appears as a long
   * toast and the page opens at once.
   */
  public static void showPermissionHint(final Context context, boolean shouldSettings) {
    if (!PatchProxy.proxy(new Object[]{context, new Byte((byte)(shouldSettings ? 1 : 0))}, null, changeQuickRedirect, true, 1965, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      if (shouldSettings) {
        AlertDialogFactory.createAlertDialogBuilder(context).setTitle("权限未授予").setMessage("为了账号风险控制请在-应用设置-权限-中，允许APP使用获取手机信息、访问手机账户以及读写手机存储权限").setPositiveButton("立即开启", new android.content.DialogInterface.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1968, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
              Intent intent = new Intent();
              intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
              intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
              context.startActivity(intent);
            }
          }
        }).setCancelable(false).show();
      } else {
        Toast.makeText(context, "为了账号风险控制请在-应用设置-权限-中，允许APP使用获取手机信息、访问手机账户以及读写手机存储权限", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
        context.startActivity(intent);
      }

    }
  }

  /**
   * Strict comparison in milliseconds. With start 1000 and now 1500, a timeout of 500 gives false
   * and a timeout of 400 gives true. Because of abs, a start more than timeout in the future also
   * counts as elapsed.
   */
  public static boolean isTimeoutElapsed(final long start, final long timeout) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(start), new Long(timeout)}, null, changeQuickRedirect, true, 1963, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : Math.abs(System.currentTimeMillis() - start) > timeout;
  }

  /**
   * Null counts as empty.
   */
  public static boolean isCollectionEmpty(Collection collection) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 1964, new Class[]{Collection.class}, Boolean.TYPE);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : collection == null || collection.size() == 0;
  }

  /**
   * Same null-or-zero-length test for arrays, without a PatchProxy call.
   */
  public static boolean isArrayEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  /**
   * A null trackStat means nothing is reported, either at creation or on calls.
   */
  public static <T> T wrapAsync(T target) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 1966, new Class[]{Object.class}, Object.class);
    return patchProxyResult.isSupported ? (T)patchProxyResult.result : createMainThreadProxy(target, null);
  }

  /**
   * A null target returns null. The proxy implements only the interfaces that target's own class
   * lists directly, because getInterfaces leaves out superclass interfaces, so the proxy can only
   * be cast to one of those. A non-empty trackStat stores a fresh random track id and reports the
   * proxy's creation.
   */
  public static <T> T createMainThreadProxy(final T target, final String trackStat) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, trackStat}, null, changeQuickRedirect, true, 1967, new Class[]{Object.class, String.class}, Object.class);
    if (patchProxyResult.isSupported) {
      return (T)patchProxyResult.result;
    } else if (target == null) {
      return null;
    } else {
      if (!TextUtils.isEmpty(trackStat)) {
        String trackId = SdkUtils.randomId();
        SdkDataReporter.setTrackId(trackId);
        LogManager.getInstance().reportProxyCreated(MiSdkContext.config.getStatInfo(), trackStat, trackId);
      }

      return (T)Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), new InvocationHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object invoke(Object o, final Method method, final Object[] objects) throws Throwable {
          PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o, method, objects}, this, changeQuickRedirect, false, 1969, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
          if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
          } else {
            if (!TextUtils.isEmpty(trackStat)) {
              LogManager.getInstance().reportProxyInvoked(MiSdkContext.config.getStatInfo(), trackStat);
            }

            // A thread without a looper gets null from myLooper, so it takes the posted branch.
            if (Looper.getMainLooper() == Looper.myLooper()) {
              return method.invoke(target, objects);
            } else {
              // Off the main thread: run the call on the main handler and return null at once
              MiSdkContext.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                  if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1970, new Class[0], Void.TYPE).isSupported) {
                    try {
                      method.invoke(target, objects);
                    } catch (Exception e) {
                      // Failures show up on the main thread, wrapped in a RuntimeException; the
                      // original caller has already received null.
                      throw new RuntimeException(e);
                    }
                  }
                }
              });
              return null;
            }
          }
        }
      });
    }
  }
}
