/*
 * Produces lowercase hex MD5, SHA-1 and SHA-256 digests of byte arrays and strings. Each method
 * first hands its arguments to PatchProxy.proxy and returns that result when isSupported is set.
 * The string variants encode with the platform default charset and then call the byte-array
 * versions.
 */
package app.device2;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {
  public static final String LOG_TAG = "HashUtils";
  /**
   * Starts null and is passed unchanged to every PatchProxy.proxy call here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Null and "" both return "" without hashing, so they map to the same value. This differs from
   * hashing zero bytes.
   */
  public static String sha256String(String input) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1771, new Class[]{String.class}, String.class);
    return patchProxyResult.isSupported ? (String)patchProxyResult.result : TextUtils.isEmpty(input) ? "" : sha256(input.getBytes());
  }

  /**
   * Lowercase hex SHA-256, formatted with a 64-character minimum width. Any exception during
   * digesting leaves "".
   */
  public static String sha256(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1770, new Class[]{byte[].class}, String.class);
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
   * Lowercase hex SHA-1, formatted with a 40-character minimum width. Failure gives "".
   */
  public static String sha1(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1769, new Class[]{byte[].class}, String.class);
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
   * Same short-circuit as sha256String: for empty input, md5 is never reached.
   */
  public static String md5String(String input) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1772, new Class[]{String.class}, String.class);
    return patchProxyResult.isSupported ? (String)patchProxyResult.result : TextUtils.isEmpty(input) ? "" : md5(input.getBytes());
  }

  /**
   * The unsigned digest is printed as uppercase hex left-padded with zeros to 32 characters and
   * then lowercased. A null array makes update throw, which leaves "".
   */
  public static String md5(byte[] bytes) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1768, new Class[]{byte[].class}, String.class);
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
}
