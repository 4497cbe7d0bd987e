/*
 * Checks the small crypto and encoding helpers: AES-CBC sealing in CryptoUtils, the hex and Base64
 * codecs, XorCipher's string scrambling, and the report parameters SdkUtils cuts from a digest.
 * Each test stands alone, and the tests share only the fixed 16-byte KEY.
 */
package app.device2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import app.util2.XorCipher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelpersTest {
    /**
     * Sixteen ASCII bytes, so it is a valid AES-128 key both for the helper and for the JCE cipher
     * built in the first test.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void aesCbcRoundTripsWithAnIvDerivedFromTheKey() throws Exception {
        byte[] sealed = CryptoUtils.aesCbcEncrypt("uid=42&session=9f1", KEY);
        assertEquals("uid=42&session=9f1", new String(CryptoUtils.aesCbcDecrypt(sealed, KEY)));
        // the IV is not all zeros: the first block differs from the same text under a zero IV
        javax.crypto.Cipher zeroIv = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        zeroIv.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(KEY, "AES"),
                new javax.crypto.spec.IvParameterSpec(new byte[16]));
        // The whole hex strings are compared, so any difference passes, including a different
        // length.
        assertNotEquals(HexEncoder.encode(zeroIv.doFinal("uid=42&session=9f1".getBytes())), HexEncoder.encode(sealed));
    }

    @Test
    public void codecsRoundTrip() {
        // Zero and negative bytes check that hex output masks each byte to the range 0..255.
        byte[] data = {0, -1, 62, 63, (byte) 0xfb, (byte) 0xff, 17};
        assertArrayEquals(data, HexEncoder.decodeHex(HexEncoder.encodeHex(data)));
        // Decoding must also accept upper-case hex, whatever case encodeHex produces.
        assertArrayEquals(data, HexEncoder.decodeHex("00FF3E3FFBFF11".getBytes()));
        String b64 = Base64Util2.encode(data);
        // Seven bytes are two full 3-byte groups plus one byte left over, which Base64 pads with
        // two '='. The expected string also contains '+' and '/'.
        assertEquals("AP8+P/v/EQ==", b64);
        assertArrayEquals(data, Base64Util2.decode(b64));
        String stored = XorCipher.encryptString("ac=xmsdk&num=4242&msg=a b+c");
        // This checks only that one substring is hidden in the stored form, not that every
        // character changed.
        assertFalse(stored.contains("xmsdk"));
        assertEquals("ac=xmsdk&num=4242&msg=a b+c", XorCipher.decryptString(stored));
    }

    @Test
    public void reportParamsCarryASliceOfTheDigestAndWhereItWasCut() {
        String digest = CryptoUtils2.digestToString("2882303761517_prod-9".getBytes());
        // The check runs 20 times in case the cut point differs from call to call. Each call is
        // checked against its own p2.
        for (int i = 0; i < 20; i++) {
            String params = app.config2.SdkUtils.buildReportParams("2882303761517", "prod-9");
            String p1 = params.substring(params.indexOf("&p1=") + 4, params.indexOf("&p2="));
            // p2 reads as "start.length". For example, p2=5.8 means p1 must equal
            // digest.substring(5, 13).
            String[] p2 = params.substring(params.indexOf("&p2=") + 4).split("\\.");
            int start = Integer.parseInt(p2[0]);
            assertEquals(digest.substring(start, start + Integer.parseInt(p2[1])), p1);
        }
    }
}
