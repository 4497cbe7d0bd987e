/*
 * Renders text as a QR code, either to an in-memory ARGB bitmap or to a PNG file. Both methods
 * first offer the call to a patch proxy and return its result when it reports the call as
 * supported. Otherwise they encode the content into a square bit matrix, map set modules to opaque
 * black and clear ones to opaque white, and copy that row-major pixel array into a bitmap. They
 * return null or false when encoding or opening the file fails, rather than throwing.
 */
package qrcode;

import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.common.BitMatrix;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrCodeGenerator {

    public static final String TAG = "QRGenerator";
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap createQrBitmap(String content, int size) {
        // hot-patch hook: a patched implementation takes over when supported
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(size)}, null, changeQuickRedirect, true,
                809, new Class[]{String.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Hashtable hashtable = new Hashtable();
        // A margin hint of 1 keeps the quiet zone one module wide, leaving more of size for the
        // code itself. saveQrBitmap passes no hints and so gets the encoder's default margin.
        hashtable.put(EncodeHintType.MARGIN, 1);
        QRCodeWriter encoder = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            bitMatrix = encoder.encode(content, BarcodeFormat.QR_CODE, size, size, hashtable);
        } catch (Exception e) {
            return null;
        }
        // The matrix can be larger than size when the code needs more modules than size pixels, so
        // the bitmap dimensions come from the matrix, not from size.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] iArr = new int[width * height];
        for (int i2 = 0; i2 < height; i2++) {
            for (int i3 = 0; i3 < width; i3++) {
                // Pixels are stored row by row at index y*width+x, while BitMatrix.get takes x
                // first. In a 100-wide matrix, for example, x 3 and y 2 land at index 203.
                iArr[(i2 * width) + i3] = bitMatrix.get(i3, i2) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array holds exactly the bitmap's rows, with no
        // padding.
        bitmap.setPixels(iArr, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static boolean saveQrBitmap(String content, int size, String path) {
        // hot-patch hook: a patched implementation takes over when supported
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, new Integer(size), path}, null, changeQuickRedirect, true,
                808, new Class[]{String.class, Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        QRCodeWriter encoder = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            bitMatrix = encoder.encode(content, BarcodeFormat.QR_CODE, size, size);
        } catch (Exception e) {
            return false;
        }
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] iArr = new int[width * height];
        for (int i2 = 0; i2 < height; i2++) {
            for (int i3 = 0; i3 < width; i3++) {
                iArr[(i2 * width) + i3] = bitMatrix.get(i3, i2) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(iArr, 0, width, 0, 0, width, height);
        FileOutputStream stream;
        try {
            // If the file cannot be opened, the bitmap is discarded and false is returned.
            stream = new FileOutputStream(path);
        } catch (Exception e) {
            return false;
        }
        try {
            // PNG is lossless, so the quality argument of 100 has no effect. The result is
            // compress's own success flag, and the stream is closed whether or not compress
            // succeeded, with close errors ignored.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }
}
