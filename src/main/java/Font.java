import javax.microedition.lcdui.Graphics;

/**
 * The game's text, drawn with the phone's small system font. Font 0 is plain and font 1
 * highlighted: same face and size in another colour, so a row redrawn in the other font covers
 * the same pixels.
 */
public final class Font {
	private static final javax.microedition.lcdui.Font systemFont = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
	private static final int[] fontColors = { 0xFFFFFF, 0xFFD200 };
	public static int fontIndex;
	public static final int[] fontHeights = { systemFont.getHeight(), systemFont.getHeight() };
	public static final int[] fontSpacings = { 1, 1 };

	public static void setFont(final int index) {
		fontIndex = index;
	}

	public static int stringWidth(final String s) {
		return systemFont.stringWidth(s);
	}

	/**
	 * MIDP's drawString takes no VCENTER, so VCENTER is drawn as TOP half the font height higher.
	 */
	public static void drawString(final Graphics gr, final String s, final int x, int y, int anchor) {
		if((anchor & Graphics.VCENTER) != 0) {
			anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
			y -= fontHeights[fontIndex] >> 1;
		}
		gr.setFont(systemFont);
		gr.setColor(fontColors[fontIndex]);
		gr.drawString(s, x, y, anchor);
	}
}
