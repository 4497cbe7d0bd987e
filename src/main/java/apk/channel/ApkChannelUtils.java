/*
 * Reads and writes an APK's channel marker, and reads the install referrer. getChannel asks the
 * market app's referrer content provider for a URL-encoded query string, decodes it and takes its
 * source parameter. readApkInfo looks first for the signing-block entry with id 1296648281 through
 * AntiChecker and falls back to NonNull.readInfo; getApkInfoValue parses that text as JSON. Before
 * adding a new channel entry, the writers remove any existing one. writeChannelToApkV2 rebuilds
 * the signing block by hand and rewrites the file in place, while writeChannelToApk hands off to
 * ApkChannelWriter; both then also call NonNull.writeInfo.
 */
package apk.channel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.channel.writer.ChannelWriteException;
import com.xiaomi.gamecenter.channel.st.verify.SignatureNotFoundException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import apkwriter.ApkBlockRemover;
import apkwriter.ApkChannelWriter;
import apkwriter.GameLog;

import apkinfo.NonNull;
import apkinfo.AntiChecker;

import apksign.AccountInfoProvider;
import apksign.ZenvaRioManager;

import apkzip.ApkFormatChecker;
import apkzip.ZipEocdUtil;

import org.json.JSONObject;

import app.config2.LogConfig;

public class ApkChannelUtils {
    /**
     * Logs under the shared tag only when LogConfig.DEBUG is set, so release builds emit nothing;
     * logDebug below does the same at debug level.
     */
    public static void logError(String content) {
        if (LogConfig.DEBUG) {
            Log.e("apkChannelPackage", content);
        }
    }

    /**
     * Path of the installed APK this app runs from; returns null instead of throwing if the
     * application info cannot be read.
     */
    public static File getApkFile(Context context) {
        try {
            return new File(context.getApplicationInfo().sourceDir);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as passing an empty package name, which reads the referrer with no package filter.
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * A null or empty packageName reads the provider's first row with no filter; otherwise only
     * the row whose package_name matches is read. Returns an empty string when there is no
     * referrer, else the source query parameter, which is null if the referrer lacks it.
     */
    public static String getChannel(Context context, String packageName) {
        if (context == null) {
            logError("context is null");
            return "";
        }
        String originMarketReferer = TextUtils.isEmpty(packageName) ? queryMarketReferrer(context) : queryReferrerByPackage(context, packageName);
        logDebug("origin referrer is : " + originMarketReferer);
        if (TextUtils.isEmpty(originMarketReferer)) {
            return "";
        }
        Uri uri = Uri.parse("referer://channel?" + originMarketReferer);
        if (uri == null) {
            return "";
        }
        String channel = uri.getQueryParameter("source");
        logDebug("Got the channel from market, channel=" + channel);
        return channel;
    }

    /**
     * Prefers the signing-block entry with id 1296648281. If that throws
     * SignatureNotFoundException or gives empty text, it tries NonNull.readInfo, and any failure
     * there leaves the result null or empty.
     */
    public static String readApkInfo(File destApk) {
        String info = null;
        try {
            info = AntiChecker.readIdValue(destApk, 1296648281);
        } catch (SignatureNotFoundException e1) {
        }
        if (TextUtils.isEmpty(info)) {
            try {
                info = NonNull.readInfo(destApk);
            } catch (Exception e2) {
            }
        }
        return info;
    }

    /**
     * Returns null when no info is stored, when the JSON version is not exactly 1.0, or when
     * parsing or the key lookup fails, since getString throws for a missing key.
     */
    public static String getApkInfoValue(File apkFile, String key) {
        String apkInfo = readApkInfo(apkFile);
        if (TextUtils.isEmpty(apkInfo)) {
            logError("Apk info empty");
            return null;
        }
        logDebug("Apk info :" + apkInfo);
        String value = null;
        try {
            JSONObject json = new JSONObject(apkInfo);
            String ver = json.getString("version");
            if (ver != null && ver.equals("1.0")) {
                value = json.getString(key);
            }
        } catch (Exception e) {
            Log.e("Util", "readValue error:" + e.getMessage());
        }
        return value;
    }

    public static void logDebug(String content) {
        if (LogConfig.DEBUG) {
            Log.d("apkChannelPackage", content);
        }
    }

    /**
     * Reads the first row of the referrer provider and takes the column at index 2 only if the
     * cursor has more than two columns. The value is URL-decoded as UTF-8, and if decoding fails
     * the raw string is kept.
     */
    public static String queryMarketReferrer(Context context) {
        String referer = "";
        Cursor referrerCursor = context.getContentResolver().query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), null, null, null, null);
        // A null cursor and an empty result both end in the logged error and an empty string.
        if (referrerCursor != null && referrerCursor.moveToFirst()) {
            int coluuLength = referrerCursor.getColumnCount();
            if (2 < coluuLength) {
                referer = referrerCursor.getString(2);
                if (!TextUtils.isEmpty(referer)) {
                    try {
                        referer = URLDecoder.decode(referer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        logDebug("referrer decode failed, msg=" + e.getMessage());
                    }
                }
            }
            referrerCursor.close();
            return referer;
        }
        logError("cursor from market is null!");
        return "";
    }

    /**
     * Same as queryMarketReferrer, except that rows are selected by package_name, passed as a
     * bound argument rather than spliced into the selection.
     */
    public static String queryReferrerByPackage(Context context, String packageName) {
        String referer = "";
        Cursor referrerCursor = context.getContentResolver().query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), null, "package_name=?", new String[]{packageName}, null);
        if (referrerCursor != null && referrerCursor.moveToFirst()) {
            int coluuLength = referrerCursor.getColumnCount();
            if (2 < coluuLength) {
                referer = referrerCursor.getString(2);
                if (!TextUtils.isEmpty(referer)) {
                    try {
                        referer = URLDecoder.decode(referer, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        logDebug("referrer decode failed, msg=" + e.getMessage());
                    }
                }
            }
            referrerCursor.close();
            return referer;
        }
        logError("cursor from market is null!");
        return "";
    }

    /**
     * Returns 3 when ApkFormatChecker reports the new format, 2 when a V2 signature is found, and
     * 1 otherwise. Only the last case calls ZenvaRioManager.prepareFile, so a file that matches an
     * earlier check never reaches it.
     */
    public static int detectChannelType(File apkFile) {
        if (ApkFormatChecker.isNewFormat(apkFile.getAbsolutePath())) {
            return 3;
        }
        if (AccountInfoProvider.hasV2Signature(apkFile, true)) {
            return 2;
        }
        ZenvaRioManager.prepareFile(apkFile);
        return 1;
    }

    /**
     * Prepares the file, removes any info that NonNull.readInfo already finds, then writes the new
     * text; an exception in any of these steps turns into false.
     */
    public static boolean writeChannelInfo(File apkFile, String channelInfo) {
        ZenvaRioManager.prepareFile(apkFile);
        try {
            if (!TextUtils.isEmpty(NonNull.readInfo(apkFile))) {
                ZenvaRioManager.removeInfo(apkFile);
            }
            ZenvaRioManager.writeInfo(apkFile, channelInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the entries with a ZipInputStream to find the first non-directory entry whose name
     * contains meng.sdk.dat, then opens that entry through the ZipFile to read it. Lines are
     * joined without separators, so a file with lines a and b gives ab. Returns null when no such
     * entry exists or when reading fails.
     */
    public static String readMengSdkData(File destApk) {
        String info = null;
        try (ZipFile mZipFile = new ZipFile(destApk);
             ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(destApk)))) {
            while (true) {
                ZipEntry chnageFile = in.getNextEntry();
                if (chnageFile != null) {
                    if (!chnageFile.isDirectory() && chnageFile.getName().contains("meng.sdk.dat")) {
                        InputStream inputStream = mZipFile.getInputStream(chnageFile);
                        BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        while (true) {
                            String line = bf.readLine();
                            if (line == null) {
                                break;
                            } else {
                                sb.append(line);
                            }
                        }
                        info = sb.toString();
                        inputStream.close();
                        bf.close();
                        return info;
                    }
                } else {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    // 1296648281 is the id of the channel entry, 1896449818 the id of the V2 signature block
    public static boolean writeChannelToApkV2(File destApk, String channel) {
        // Any old channel entry is cut out of the file first, so the signing info parsed next
        // reflects the file without it.
        try {
            if (!TextUtils.isEmpty(AntiChecker.readIdValue(destApk, 1296648281))) {
                ApkBlockRemover.removeBlock(destApk, destApk, 1296648281);
            }
            // The parsed info exposes four buffers, the contents, the signing block, the central
            // directory and the EOCD, which are written back below in that order.
            ZenvaRioManager currentSigningInfo = AccountInfoProvider.parseSigningInfo(destApk);
            if (destApk != null && channel != null && channel.length() > 0) {
                if (!destApk.getParentFile().exists()) {
                    destApk.getParentFile().mkdirs();
                }
                try {
                    // The encoded channel becomes the value of a single id-value pair;
                    // LinkedHashMap keeps the insertion order of the pairs.
                    ByteBuffer buffer = ByteBuffer.wrap(ZenvaRioManager.encodeChannel(channel));
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    Map<Integer, ByteBuffer> newIdValueByteBufferMap = new LinkedHashMap<>();
                    newIdValueByteBufferMap.put(1296648281, buffer);
                    if (newIdValueByteBufferMap.isEmpty()) {
                        throw new RuntimeException("addIdValueByteBufferMap , id value pair is empty");
                    }
                    if (newIdValueByteBufferMap.containsKey(1896449818)) {
                        newIdValueByteBufferMap.remove(1896449818);
                    }
                    // The existing pairs of the current signing block are parsed so the new pair
                    // can be merged in. A file without the V2 signature pair is rejected, and
                    // putAll replaces any existing pair with the same id.
                    Map<Integer, ByteBuffer> rebuildIdValuePairMap = AccountInfoProvider.parseIdValuePairs((ByteBuffer) currentSigningInfo.signingBlock.getBuffer());
                    if (!rebuildIdValuePairMap.containsKey(1896449818)) {
                        throw new SignatureNotFoundException("No APK V2 Signature Scheme block in APK Signing Block");
                    }
                    rebuildIdValuePairMap.putAll(newIdValueByteBufferMap);
                    ByteBuffer signBlock = AccountInfoProvider.buildSigningBlock(rebuildIdValuePairMap);
                    ByteBuffer topContentBuffer = (ByteBuffer) currentSigningInfo.contents.getBuffer();
                    ByteBuffer contentsBuffer = (ByteBuffer) currentSigningInfo.centralDir.getBuffer();
                    ByteBuffer eocdBuffer = (ByteBuffer) currentSigningInfo.eocd.getBuffer();
                    // A larger or smaller signing block shifts the central directory by the same
                    // amount, so the offset stored in the EOCD moves by the size difference; e.g.
                    // a block growing from 4096 to 4120 bytes moves an offset of 100000 to 100024.
                    int offsetChanged = signBlock.remaining() - ((ByteBuffer) currentSigningInfo.signingBlock.getBuffer()).remaining();
                    ZipEocdUtil.setCentralDirOffset(eocdBuffer, ((Long) currentSigningInfo.centralDir.getOffset()).longValue() + ((long) offsetChanged));
                    try (RandomAccessFile rAFile = new RandomAccessFile(destApk, "rw")) {
                        // Sum of the four parts; setLength truncates the file to it, so bytes left
                        // over from a longer previous file are dropped.
                        long fileSize = (long) (topContentBuffer.remaining() + signBlock.remaining() + contentsBuffer.remaining() + eocdBuffer.remaining());
                        rAFile.seek(0);
                        // Each write starts at the buffer's array offset plus its position and
                        // covers the remaining bytes, so only the live slice of each backing array
                        // is written.
                        rAFile.write(topContentBuffer.array(), topContentBuffer.arrayOffset() + topContentBuffer.position(), topContentBuffer.remaining());
                        rAFile.write(signBlock.array(), signBlock.arrayOffset() + signBlock.position(), signBlock.remaining());
                        rAFile.write(contentsBuffer.array(), contentsBuffer.arrayOffset() + contentsBuffer.position(), contentsBuffer.remaining());
                        rAFile.write(eocdBuffer.array(), eocdBuffer.arrayOffset() + eocdBuffer.position(), eocdBuffer.remaining());
                        rAFile.setLength(fileSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exceptions from the rewrite above are printed and do not stop this call; the
                // method returns the result of NonNull.writeInfo.
                return NonNull.writeInfo(destApk, channel);
            }
            // Reached when destApk or channel is null or channel is empty; the catch below turns
            // it into false.
            throw new RuntimeException("addChannel , param invalid, channel = " + channel + " , destApk = " + destApk);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Clears an existing channel entry through GameLog, writes the channel with ApkChannelWriter
     * under the same id, then also writes it through NonNull.writeInfo. A ChannelWriteException is
     * printed and does not stop that second write, while any other exception yields false.
     */
    public static boolean writeChannelToApk(File destApk, String channel) {
        try {
            if (!TextUtils.isEmpty(AntiChecker.readIdValue(destApk, 1296648281))) {
                GameLog.clearChannel(destApk, false);
            }
            if (destApk == null || channel == null || channel.length() <= 0) {
                throw new RuntimeException("addChannel , param invalid, channel = " + channel + " , destApk = " + destApk);
            }
            if (!destApk.getParentFile().exists()) {
                destApk.getParentFile().mkdirs();
            }
            try {
                ApkChannelWriter.writeChannel(destApk, 1296648281, channel, false);
            } catch (ChannelWriteException e) {
                e.printStackTrace();
            }
            return NonNull.writeInfo(destApk, channel);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
