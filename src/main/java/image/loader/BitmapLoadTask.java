/*
 * Loads one image URL into a Bitmap on whatever thread runs it, and reports the outcome to a
 * Handler. run keys the URL by its MD5 hex string and reads ImageCache unless network-only mode is
 * on. On a miss it downloads and decodes the image, downsampling to the requested size, and stores
 * the result. It then passes the bitmap through the optional BitmapRenderer. A usable bitmap is
 * posted as message what=1 and anything else as what=2, both carrying taskId in arg1; setHandler
 * must be called before run, or run does nothing.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.config2.SdkLog;

import app.device2.IOUtil;

public class BitmapLoadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional transform applied to the loaded bitmap in run; null leaves the bitmap as loaded.
     */
    public BitmapRenderer callback;
    /**
     * Target size, together with width; zero in either means no target, and downloadBitmap or run
     * then replaces both with the bitmap's own size.
     */
    public int height;
    /**
     * Receives the result messages; while it is null, run returns without loading or reporting
     * anything.
     */
    public Handler handler;
    public int index = -1;
    /**
     * When true, run skips both the cache read and the cache write.
     */
    public boolean onlyNetwork = false;
    public final int taskId;
    public String url;
    /**
     * Passed to ImageCache.put with each downloaded result.
     */
    public boolean useCache;
    public int width;

    /**
     * The shorter constructors default to no renderer and to caching enabled.
     */
    public BitmapLoadTask(String str, int i, int i2, int i3) {
        this(str, i, i2, i3, null);
    }

    public BitmapLoadTask(String str, int i, int i2, int i3, BitmapRenderer bitmapRenderer) {
        this(str, i, i2, i3, bitmapRenderer, true);
    }

    public BitmapLoadTask(String str, int i, int i2, int i3, BitmapRenderer bitmapRenderer, boolean z) {
        this.url = str;
        this.width = i;
        this.height = i2;
        this.taskId = i3;
        this.callback = bitmapRenderer;
        this.useCache = z;
    }

    /**
     * Doubles the factor while the halved source dimensions divided by it still reach both
     * requested sizes, so the decoded image stays at least as large as requested. Example: an
     * 800x1000 source for 200x200 gives halves 400x500; the test passes at 1 and 2, and at 4 the
     * height 125 falls short, so 4 is returned and decoding yields 200x250. A source already
     * within the target returns 1.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i4 = options.outHeight;
        int i5 = options.outWidth;
        int i6 = 1;
        if (i4 > i2 || i5 > i) {
            int i7 = i4 / 2;
            int i8 = i5 / 2;
            while (i7 / i6 >= i2 && i8 / i6 >= i) {
                i6 *= 2;
            }
        }
        return i6;
    }

    public final Bitmap downloadBitmap(String str) {
        Bitmap bitmap;
        // When PatchProxy reports the call as supported, its result replaces this method's own
        // work; the same guard opens the other methods.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2056, new Class[]{String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            SdkLog.error("MiGameImgLoader", "Request url is null!!!");
            return null;
        }
        InputStream inputStream = null;
        try {
            SdkLog.debug("MiGameImgLoader", "ImgUrl:" + str);
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setUseCaches(false);
            inputStream = httpURLConnection.getInputStream();
            if (inputStream != null) {
                SdkLog.debug("MiGameImgLoader", this.onlyNetwork ? "Load from network only" : "Load from network");
                // Without a target size the stream is decoded whole and the task adopts its
                // dimensions; otherwise the bytes are buffered so decodeBitmap can read them
                // twice.
                if (this.width == 0 || this.height == 0) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    this.height = bitmap.getHeight();
                    this.width = bitmap.getWidth();
                } else {
                    bitmap = decodeBitmap(IOUtil.readBytes(inputStream), this.width, this.height);
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                return bitmap;
            } else if (inputStream == null) {
                return null;
            } else {
                try {
                    inputStream.close();
                    return null;
                } catch (IOException ignored) {
                    return null;
                }
            }
        } catch (Throwable e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Decodes twice: first bounds only, to learn the source size, then pixels with the sample size
     * from calculateInSampleSize. A zero width or height falls back to the source size, which
     * gives a sample size of 1.
     */
    public final Bitmap decodeBitmap(byte[] bArr, int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 2058, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        if (i == 0 || i2 == 0) {
            i = options.outWidth;
            i2 = options.outHeight;
        }
        options.inSampleSize = calculateInSampleSize(options, i, i2);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
    }

    public void enableNetworkOnly() {
        this.onlyNetwork = true;
    }

    public void setHandler(Handler handler2) {
        this.handler = handler2;
    }

    /**
     * Requires a non-null handler; run checks this before any message is sent.
     */
    public final void sendBitmapMessage(Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2059, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = this.taskId;
            message.obj = bitmap;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Builds the cache key as lowercase hex of the MD5 of the string's default-charset bytes,
     * padding each byte to two digits: byte 0x05 becomes "05", and -1 masked with 255 becomes
     * "ff". Null or empty input returns null; if MD5 is unavailable, the decimal hashCode is used
     * instead.
     */
    public final String md5(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2057, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str2 = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : instance.digest()) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(hexString);
            }
            str2 = stringBuffer.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return str2 == null ? String.valueOf(str.hashCode()) : str2;
    }

    public final void sendFailedMessage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], Void.TYPE).isSupported) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = this.taskId;
            this.handler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2055, new Class[0], Void.TYPE).isSupported) {
            if (this.handler != null) {
                long currentTimeMillis = System.currentTimeMillis();
                String md5 = md5(this.url);
                Bitmap bitmap = null;
                if (this.onlyNetwork) {
                    bitmap = downloadBitmap(this.url);
                } else {
                    // Only cache status 1 triggers a cache read; any other status goes straight to
                    // download.
                    if (ImageCache.getInstance().getCacheStatus(md5) == 1) {
                        bitmap = ImageCache.getInstance().get(md5);
                    }
                    if (bitmap == null) {
                        bitmap = downloadBitmap(this.url);
                        // The download result, even when null, is stored under the key with the
                        // task's useCache flag.
                        ImageCache.getInstance().put(md5, bitmap, this.useCache);
                    }
                }
                BitmapRenderer bitmapRenderer = this.callback;
                // A cached bitmap for an unmeasured view renders at its own size, as a download does.
                if (bitmap != null && (this.width == 0 || this.height == 0)) {
                    this.width = bitmap.getWidth();
                    this.height = bitmap.getHeight();
                }
                // The renderer receives null when loading failed and may itself return null, which
                // then leads to the failure message.
                if (bitmapRenderer != null) {
                    bitmap = bitmapRenderer.render(bitmap, this.width, this.height);
                }
                if (bitmap != null) {
                    sendBitmapMessage(bitmap);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Load time:");
                    sb.append(System.currentTimeMillis() - currentTimeMillis);
                    SdkLog.debug("MiGameImgLoader", sb.toString());
                    return;
                }
                sendFailedMessage();
                SdkLog.error("MiGameImgLoader", "Load Failed");
            }
        }
    }
}
