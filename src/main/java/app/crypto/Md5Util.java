/*
 * Computes MD5 digests of byte arrays as raw bytes, as full lowercase hex or as a 16-character
 * slice of that hex, and compares byte arrays for equality. Every method except bytesEqual first
 * consults the patch proxy. The hashing methods return null for null input or when no MD5 provider
 * exists.
 */
package app.crypto;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
	// Set by the hotfix framework to redirect calls to a patch
	public static ChangeQuickRedirect changeQuickRedirect;

	// Middle 16 hex characters of the MD5 digest
	public static String md5Half(byte[] bytes) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 803,
				new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if(bytes==null){
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			StringBuffer sb = new StringBuffer();
			byte[] byteArray = md.digest();
			for(int i=0;i<byteArray.length;i++){
				// Java bytes are signed, so negative values get 256 added, e.g. -1 becomes 255 and
				// prints as "ff".
				int cr = (int)(byteArray[i]);
				if(cr < 0){
					cr = 256 + cr;
				}
				// Values below 16 get a leading zero so each byte is exactly two characters, e.g.
				// 10 becomes "0a", which keeps the slice offsets aligned.
				if(cr<16){
					sb.append("0");
				}
				sb.append(Integer.toHexString(cr));
			}
			// The 32-character hex string is cut to characters 8 through 23, which are digest
			// bytes 4 through 11.
			return sb.toString().substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static boolean bytesEqual(byte []b1, byte []b2){
		boolean isequal = false;
		// Null on either side or differing lengths give false; two empty arrays match.
		if(b1!=null && b2!=null && b1.length == b2.length){
			int len = b1.length;
			int i=0;
			for(i=0;i<len;i++){
				if(b1[i]!=b2[i]){
					break;
				}
			}
			// The loop breaks at the first differing byte, so i reaches len only when every byte
			// matched.
			if(i==len){
				isequal = true;
			}
		}else{
			isequal = false;
		}
		return isequal;
	}
	public static byte[] md5(byte []bytes){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 804,
				new Class[]{byte[].class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		}
		if(bytes==null){
			return null;
		}
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			// Returns the 16-byte digest without any encoding.
			byte []byteArray = md.digest();
			return byteArray;
		}catch(NoSuchAlgorithmException e){
			return null;
		}
	}

	public static String md5Hex(byte []bytes){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 805,
				new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if(bytes==null){
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			StringBuffer sb = new StringBuffer();
			byte[] byteArray = md.digest();
			for(int i=0;i<byteArray.length;i++){
				int cr = (int)(byteArray[i]);
				if(cr < 0){
					cr = 256 + cr;
				}
				if(cr<16){
					sb.append("0");
				}
				sb.append(Integer.toHexString(cr));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
