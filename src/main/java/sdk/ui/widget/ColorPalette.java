/*
 * Packed ARGB colour ints kept as public constants, each named after its own hex value so callers
 * can pick a shade without literals; LayoutTextView reads COLOR_FF7F7F7F as its default text
 * colour.
 */
package sdk.ui.widget;

public class ColorPalette {

	public static final int COLOR_FFB0B0B0 = 0xFFB0B0B0;
	/**
	 * The top byte is alpha, so 0x66 here gives a translucent black; every other constant has
	 * alpha 0xFF and is fully opaque.
	 */
	public static final int COLOR_66000000 = 0x66000000;
	public static final int COLOR_FF2F2F2F = 0xFF2F2F2F;
	public static final int COLOR_FF333333 = 0xFF333333;
	public static final int COLOR_FFCCCCCC = 0xFFcccccc;
	public static final int COLOR_FF7F7F7F = 0xFF7f7f7f;
	public static final int COLOR_FFFFFF7200 = 0xFFFF7200;
	public static final int COLOR_FF898989 = 0xFF898989;
	public static final int COLOR_FF777777 = 0xFF777777;
	public static final int COLOR_FFEDEDED = 0xFFEDEDED;
	public static final int COLOR_FF007DF1 = 0xFF007DF1;
	public static final int COLOR_FF80E44D = 0xFF80E44D;
	public static final int COLOR_FF339900 = 0xFF339900;
	public static final int COLOR_FF2EA5E5 = 0xFF2EA5E5;
	public static final int COLOR_FF3EAA09 = 0xFF3EAA09;
	public static final int COLOR_FF3EAA092 = 0xFF3EAA09;
	public static final int COLOR_FF738FFE = 0xFF738FFE;
	public static final int COLOR_FF455EDE = 0xFF455EDE;
	public static final int COLOR_FF000000 = 0xFF000000;
	public static final int COLOR_FFF57C00 = 0xFFF57C00;
	public static final int COLOR_FFFFA726 = 0xFFFFA726;

}
