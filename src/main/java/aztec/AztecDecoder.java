/*
 * Reads a grid of codewords from a bitmap, repairs it with Reed-Solomon correction and passes the
 * data codewords on for interpretation. decode first corrects the leading 20 codewords as one
 * block, then reads the mode from codeword 0. It then corrects the next 124 codewords in two
 * interleaved halves, whose data and check sizes depend on that mode. correctBits works in place
 * on the shared byte array and writes back only data positions. Unknown modes raise
 * FormatException and uncorrectable blocks raise ChecksumException.
 */
package aztec;

import common.BinaryBitmap;
import common.DecoderResult;

import reedsolomon.GenericGF;
import reedsolomon.ReedSolomonDecoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class AztecDecoder {
    public static final int PART_BOTH = 0;
    public static final int PART_EVEN = 2;
    public static final int PART_ODD = 1;
    /**
     * One decoder over the codeword field is kept per instance and used by every correctBits call.
     */
    public final ReedSolomonDecoder reedSolomonDecoder = new ReedSolomonDecoder(GenericGF.CODEWORD_FIELD);

    public final void correctBits(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;
        // mode 0 corrects every codeword, modes 1 and 2 only the odd or even positions
        int divisor = mode == 0 ? 1 : 2;
        // In modes 1 and 2 only half the positions are packed, at index i/2. For example, 84+40
        // codewords give an array of 62.
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            // Mode 1 takes the positions where i, counted from start, is even; mode 2 takes those
            // where it is odd.
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
            }
        }
        try {
            // Corrects the array in place with ecCodewords/divisor check symbols, for example 40/2
            // = 20 for each half.
            this.reedSolomonDecoder.decode(codewordsInts, ecCodewords / divisor);
            // Only data positions are copied back, so check symbols stay as read. If decode
            // throws, codewordBytes is left untouched.
            for (int i = 0; i < dataCodewords; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
                }
            }
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
    }

    public DecoderResult decode(BinaryBitmap binaryBitmap) throws ChecksumException, FormatException {
        return decode(binaryBitmap, null);
    }

    public DecoderResult decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws FormatException, ChecksumException {
        byte[] datawords;
        byte[] codewords = new AztecBitExtractor(binaryBitmap).readCodewords();
        // This block must be corrected first, because the mode is read from codeword 0.
        correctBits(codewords, 0, 10, 10, 0);
        // the low four bits of the first codeword select the mode
        int mode = codewords[0] & 15;
        if (mode == 2 || mode == 3 || mode == 4) {
            correctBits(codewords, 20, 84, 40, 1);
            correctBits(codewords, 20, 84, 40, 2);
            // 94 is the 10 data codewords of the first block plus 84.
            datawords = new byte[94];
        } else {
            if (mode != 5) {
                throw FormatException.getFormatInstance();
            }
            correctBits(codewords, 20, 68, 56, 1);
            correctBits(codewords, 20, 68, 56, 2);
            datawords = new byte[78];
        }
        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Skips codewords 10 to 19, which are the first block's check symbols.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        return AztecRawDecoder.decode(datawords, mode);
    }
}
