/**
 * Computes screen-dependent positions and sizes once and stores them in public static fields for
 * other drawing code to read. initLayout derives the screen, play-area, border and time-text
 * metrics. initHudLayout then builds list, gauge and column positions from innerWidth, innerHeight
 * and the border values, so initLayout must run first.
 */
public final class Layout {
	public static int screenWidth;
	public static int screenHeight;
	public static int centerX;
	public static int centerY;
	public static int quarterWidth;
	public static int panelWidth;
	public static int offsetX;
	public static int tileSize;
	public static int lineHeight;
	public static int borderWidth;
	public static int borderHeight;
	public static int innerWidth;
	public static int innerHeight;
	public static int titleHeight;
	public static int contentWidth;
	public static int listHeight;
	public static int clockLabelWidth;
	public static int scoreWidth;
	public static int timeTextWidth;
	public static int rowCount;
	public static int iconSize;
	public static int iconGap;
	public static int rowsHeight;
	public static int gaugeWidth;
	public static int fillWidth;
	public static int iconX;
	public static int rightX;
	public static int labelX;
	public static int valueX;
	public static int statusY;
	public static int centerColumnX;
	public static int rowY;
	public static int gridWidth;
	public static int labelRowY;
	public static int bottomY;
	public static int rightEdge;
	public static int filledWidth;
	public static int cellPitch;
	public static int emptyWidth;
	public static int remainderWidth;
	public static int digitWidth;
	public static int dotWidth;
	public static int timeWidth;
	public static int timeHalfWidth;
	public static int headerHeight;
	public static int footerHeight;
	public static int playAreaHeight;
	public static int playAreaCenterY;

	/**
	 * Reads the size from the game canvas and splits off the header and footer. On a 176x208
	 * screen, playAreaHeight is 208-38-9=161 and playAreaCenterY is 38+80=118.
	 */
	public static void initLayout() {
		screenWidth = cubeMidlet.myGame.getWidth();
		screenHeight = cubeMidlet.myGame.getHeight();
		headerHeight = 38;
		footerHeight = 9;
		playAreaHeight = screenHeight - headerHeight - footerHeight;
		playAreaCenterY = headerHeight + (playAreaHeight >> 1);
		// Integer division counts only whole menu items, so a partly fitting item is dropped.
		CarouselMenu.maxVisible = playAreaHeight / CarouselMenu.itemHeight;
		centerX = screenWidth >> 1;
		centerY = screenHeight >> 1;
		quarterWidth = screenWidth >> 2;
		panelWidth = screenWidth >> 2;
		offsetX = centerX + (SpriteData.rects[0][2] - SpriteData.rects[1][2] >> 1) - (SpriteData.rects[1][2] >> 1);
		tileSize = 16;
		lineHeight = 13;
		borderWidth = 1;
		borderHeight = 1;
		innerWidth = screenWidth - borderWidth * 2;
		innerHeight = screenHeight - borderHeight * 2;
		titleHeight = 23;
		digitWidth = Font.stringWidth("0");
		dotWidth = Font.stringWidth(".");
		// Each of the seven digits is counted at the width of "0", plus two dots.
		timeWidth = 7 * digitWidth + dotWidth * 2;
		timeHalfWidth = timeWidth >> 1;
	}

	public static void initHudLayout() {
		contentWidth = innerWidth - 8;
		// Uses whichever font is current on entry, because setFont(0) only takes effect on the
		// next line; the rows below are measured in font 0.
		listHeight = innerHeight - 5 - Font.fontHeights[Font.fontIndex] * 2;
		Font.setFont(0);
		// Counts full row pitches that fit, less one. With listHeight 160 and a pitch of 12,
		// 160/12=13 gives 12 rows.
		rowCount = listHeight / (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]) - 1;
		iconSize = 11;
		iconGap = 12;
		rowsHeight = rowCount * (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]);
		gaugeWidth = rowsHeight - iconGap * 2;
		clockLabelWidth = Font.stringWidth(Texts.textIds[33]);
		timeTextWidth = Font.stringWidth("000:00:00");
		// Space for an icon plus two pixels is held back only when the stage list has more items
		// than visible rows.
		scoreWidth = contentWidth - clockLabelWidth - timeTextWidth - (rowCount < Stage.stageItems.length ? iconSize + 2 : 0) - 4;
		iconX = borderHeight + Font.fontHeights[Font.fontIndex] * 2 + (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex] >> 1);
		rightX = iconX + (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]);
		centerColumnX = iconX - (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex] >> 1) + (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]);
		labelX = borderWidth + 4;
		valueX = borderWidth + 4 + clockLabelWidth + 2;
		statusY = valueX + 2 + scoreWidth + timeTextWidth;
		rowY = statusY + 2;
		gridWidth = (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]) * Stage.stageItems.length;
		// gauge fill proportional to the visible share of the whole list
		fillWidth = gaugeWidth * (rowCount * (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]) * 100 / gridWidth) / 100;
		labelRowY = borderWidth + 4;
		bottomY = rightX - (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex] >> 1);
		rightEdge = innerWidth - 8;
		filledWidth = rowCount * (Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex]);
		cellPitch = Font.fontHeights[Font.fontIndex] + Font.fontSpacings[Font.fontIndex];
		// The list height that does not fit on screen.
		emptyWidth = gridWidth - filledWidth;
		// The unfilled part of the gauge.
		remainderWidth = gaugeWidth - fillWidth;
	}
}
