/*
 * Named colour ints packed as ARGB with alpha in the top byte, so any alpha of 0x80 or more makes
 * the int negative.
 */
package app.util3;

public class ColorConstants {
    /**
     * 0x66000000: 102 × 16777216 = 1711276032, which is alpha 0x66 over black.
     */
    public static final int BLACK_ALPHA_66 = 1711276032;
    public static final int TRANSPARENT = 0;

    /**
     * Alpha 0x80 sets the sign bit, giving Integer.MIN_VALUE.
     */
    public static final int BLACK_ALPHA_80 = -2147483648;
    public static final int BLACK_ALPHA_99 = -1728053248;
    public static final int BLACK_ALPHA_B3 = -1291845632;
    public static final int BLACK_ALPHA_DA = -637534208;
    public static final int BLACK_ALPHA_CC = -872415232;
    public static final int BLACK_ALPHA_E6 = -436207616;
    public static final int BLACK = -16777216;
    /**
     * 0x26FFFFFF: 38 × 16777216 = 637534208, plus 0xFFFFFF (16777215), gives 654311423.
     */
    public static final int WHITE_ALPHA_26 = 654311423;
    public static final int WHITE_ALPHA_19 = 436207615;
    public static final int WHITE_ALPHA_30 = 822083583;
    public static final int WHITE_ALPHA_B2 = -1291845633;
    public static final int WHITE_ALPHA_66 = 1728053247;
    public static final int WHITE_ALPHA_4D = 1308622847;
    /**
     * 0x7FFFFFFF, white with alpha 0x7F, is exactly Integer.MAX_VALUE.
     */
    public static final int WHITE_ALPHA_7F = Integer.MAX_VALUE;
    public static final int WHITE_ALPHA_99 = -1711276033;
    public static final int WHITE_ALPHA_CC = -855638017;
    public static final int WHITE_ALPHA_BF = -1073741825;
    public static final int WHITE_ALPHA_D9 = -637534209;
    public static final int ORANGE = -1677026;
    public static final int WHITE_ALPHA_E5 = -436207617;
    public static final int BLACK_ALPHA_08 = 134217728;
    public static final int BLACK_ALPHA_0D = 218103808;
    public static final int BLACK_ALPHA_0F = 251658240;
    public static final int BLACK_ALPHA_26 = 637534208;
    public static final int BLACK_ALPHA_19 = 419430400;
    public static final int BLACK_ALPHA_33 = 855638016;
    public static final int BLACK_ALPHA_4C = 1275068416;
}
