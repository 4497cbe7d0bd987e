/*
 * Keeps one login record in memory, tied to an AccountType, and saves it per type as an
 * AES-encrypted file in the app files directory. Uid lookups resolve the type through
 * AccountStore; load() then reuses the static instance when its type matches, or else rereads that
 * type's file. parseAndCache fills a record from server JSON, makes it current and writes the
 * file. The file is bound to the device: loadFromFile ignores it when its first field differs from
 * DeviceUtils2.getDeviceInfo(). The statics instance and accountType are shared by all callers and
 * are always set or cleared together.
 */
package login.request;

import constants.SdkConstants;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.OooO00o_2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import app.device2.AccountStore;
import app.device2.CryptoUtils;
import app.device2.DeviceUtils2;

import org.json.JSONObject;

public final class LoginCache {
    /**
     * The last loaded or parsed record; null after clear() or when no file exists.
     */
    public static LoginCache instance;
    /**
     * The type of instance; load() compares ordinals with it to decide whether to reread the file.
     */
    public static AccountType accountType;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the SdkConstants.uidKey field; getUuid parses it as a number.
     */
    public String serviceToken;
    public long appAccountId;
    public String userId;
    public String token;
    /**
     * Filled from SdkConstants.nickNameKey, or empty when that key is absent; getNickname returns
     * it.
     */
    public String appId;
    public String openId;
    public String accountName;
    /**
     * Read with optLong, so 0 when the field is missing or not numeric.
     */
    public long expiresAt;
    public String headImgUrl;

    public static LoginCache getCurrent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1030, new Class[0],
                LoginCache.class);
        if (result.isSupported) {
            return (LoginCache) result.result;
        }
        // Resolves the account type for the id from OooO00o_2.OooO.OooOOo() and loads that type's
        // record.
        return load(AccountStore.getInstance().getAccountType(OooO00o_2.OooO.OooOOo()));
    }

    public static LoginCache load(AccountType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 1031,
                new Class[]{AccountType.class}, LoginCache.class);
        if (result.isSupported) {
            return (LoginCache) result.result;
        }
        // The cached instance is returned only when both statics are set and the ordinals match.
        // Otherwise both are reset and the file is read, so switching to another type rereads that
        // type's file. type must be non-null, since getCacheFile calls its ordinal().
        if ((accountType == null || instance == null)
                || accountType.ordinal() != type.ordinal()) {
            File cacheFile = getCacheFile(type);
            // No file means no record: both statics become null and null is returned.
            if (cacheFile == null || !cacheFile.exists()) {
                instance = null;
                accountType = null;
            } else {
                instance = null;
                accountType = null;
                // instance is set only when loadFromFile reaches parseAndCache, that is, when the
                // file decrypts and matches this device; otherwise it stays null.
                loadFromFile(type);
            }
        }
        return instance;
    }

    public static LoginCache loadByUid(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 1029,
                new Class[]{String.class}, LoginCache.class);
        if (result.isSupported) {
            return (LoginCache) result.result;
        }
        // A null or empty uid returns null without touching the cached state.
        return TextUtils.isEmpty(uid) ? null : load(AccountStore.getInstance().getAccountType(uid));
    }

    /**
     * The cache of the account type that last signed in to the game.
     */
    public static LoginCache loadFromToken(String appId) {
        return loadByUid(appId);
    }

    public static LoginCache parseAndCache(String json, long appAccountId, AccountType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, new Long(appAccountId), type}, null,
                changeQuickRedirect, true, 1032, new Class[]{String.class, long.class, AccountType.class},
                LoginCache.class);
        if (result.isSupported) {
            return (LoginCache) result.result;
        }
        // Empty JSON returns null and keeps the current instance.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LoginCache loginCache = null;
        // Missing string fields become empty through optString. Malformed JSON throws into the
        // catch, and the method then returns a blank record that was neither cached nor saved.
        try {
            loginCache = new LoginCache();
            JSONObject jsonObject = new JSONObject(json);
            loginCache.userId = jsonObject.optString(SdkConstants.sessionKey);
            loginCache.token = jsonObject.optString(SdkConstants.keyParam);
            loginCache.serviceToken = jsonObject.optString(SdkConstants.uidKey);
            loginCache.openId = jsonObject.optString(SdkConstants.akeyParam);
            loginCache.accountName = jsonObject.optString(SdkConstants.midKey);
            loginCache.appId = jsonObject.has(SdkConstants.nickNameKey) ? jsonObject
                    .optString(SdkConstants.nickNameKey) : "";
            loginCache.expiresAt = jsonObject.optLong(SdkConstants.timeParam);
            loginCache.headImgUrl = jsonObject.optString(SdkConstants.headImgKey);
            loginCache.appAccountId = appAccountId;
            instance = loginCache;
            accountType = type;
            // This also runs when the call comes from loadFromFile, so a load rewrites the file
            // with the same content freshly encrypted.
            saveToFile(json, appAccountId, type);
        } catch (Exception e) {
        }
        return loginCache;
    }

    public static void clear(AccountType type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 1033, new Class[]{AccountType.class},
                void.class).isSupported) {
            return;
        }
        // Deletes this type's file and drops the in-memory record, whatever type that record held.
        File cacheFile = getCacheFile(type);
        if (cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
        }
        instance = null;
        accountType = null;
    }

    public static void clearUser(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 1034, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The file name depends only on the type, so uids that resolve to the same type share one
        // file.
        clear(AccountStore.getInstance().getAccountType(uid));
    }

    public static void saveToFile(String json, long appAccountId, AccountType type) {
        if (PatchProxy.proxy(new Object[]{json, new Long(appAccountId), type}, null, changeQuickRedirect, true, 1035,
                new Class[]{String.class, long.class, AccountType.class}, void.class).isSupported) {
            return;
        }
        File cacheFile = getCacheFile(type);
        if (cacheFile != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // The file layout is deviceInfo, separator, json, separator, appAccountId, separator, all
            // AES-encrypted under SdkConstants.tokenKey.
            stringBuilder.append(DeviceUtils2.getDeviceInfo()).append(SdkConstants.separator)
                    .append(json).append(SdkConstants.separator).append(appAccountId)
                    .append(SdkConstants.separator);
            try {
                // encrypted before the file is opened
                byte[] encrypted = CryptoUtils.aesEncrypt(stringBuilder.toString().getBytes(),
                        SdkConstants.tokenKey.getBytes());
                // Opening a FileOutputStream replaces the file's previous contents.
                FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                try {
                    fileOutputStream.write(encrypted);
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e2) {
                    }
                } catch (Throwable throwable) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e3) {
                    }
                    throw throwable;
                }
            } catch (Exception e4) {
            }
        }
    }

    public static void loadFromFile(AccountType type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 1037, new Class[]{AccountType.class},
                void.class).isSupported) {
            return;
        }
        File cacheFile = getCacheFile(type);
        if (cacheFile != null) {
            if (cacheFile.exists()) {
                RandomAccessFile randomAccessFile = null;
                String separator = SdkConstants.separator;
                try {
                    randomAccessFile = new RandomAccessFile(cacheFile, "r");
                    // The whole file is read into one array sized by its length. String.split
                    // treats SdkConstants.separator as a regular expression and drops the trailing
                    // empty piece, so a saved file yields three parts: device info, JSON and the
                    // id.
                    byte[] data = new byte[((int) randomAccessFile.length())];
                    randomAccessFile.read(data);
                    String[] split = new String(CryptoUtils.aesDecrypt(data,
                            SdkConstants.tokenKey.getBytes())).split(separator);
                    // A file written on another device is ignored, not deleted. On this device, a
                    // file with fewer than three parts is cleared.
                    if (split[0].equals(DeviceUtils2.getDeviceInfo())) {
                        if (split.length > 2) {
                            // If Long.parseLong throws on a bad id, control falls into the catch
                            // and instance stays null.
                            parseAndCache(split[1], Long.parseLong(split[2]), type);
                        } else {
                            clear(type);
                        }
                    }
                    try {
                        randomAccessFile.close();
                    } catch (Exception e) {
                    }
                } catch (Exception e2) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e3) {
                    }
                } catch (Throwable throwable) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception e3) {
                    }
                    throw throwable;
                }
            } else {
                return;
            }
        }
    }

    public static File getCacheFile(AccountType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 1036,
                new Class[]{AccountType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The name is SdkConstants.migameSuffix followed by type_ and the ordinal, for example
        // type_2 for ordinal 2, so reordering the AccountType enum changes which file each type
        // uses.
        stringBuilder.append(SdkConstants.migameSuffix).append("type_").append(type.ordinal());
        return new File(OooO00o_2.OooOoo().getFilesDir(), stringBuilder.toString());
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getServiceToken() {
        return this.serviceToken;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public Long getAppAccountId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0],
                Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return this.appAccountId;
    }

    /**
     * The fuid, kept in serviceToken; -1 when none is cached.
     */
    public long getUuid() {
        try {
            // A null or non-numeric serviceToken makes parseLong throw; "12345" yields 12345.
            return Long.parseLong(this.serviceToken);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The nickname, kept in appId.
     */
    public String getNickname() {
        return this.appId;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }
}
