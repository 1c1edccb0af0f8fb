/*
 * Draws a vertical list of text rows with an animated cursor on the selected row, and scrolls a
 * window of at most maxVisible rows over longer lists. initCursors must run first, because
 * setItems and updateMenu both use the cursor sprites. setItems then works out the window, row
 * positions and arrow bands from the list length and a centre y. updateMenu is called once per
 * frame: it animates the cursor, paints through drawItems, then moves the selection on key presses
 * with wraparound. pendingMove, windowShifted and GameScreen.fullRedraw tell drawItems which rows
 * to repaint, and it clears them afterwards.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class CarouselMenu {
	public static int totalHeight;
	public static boolean windowShifted;
	public static AnimatedSprite[]		 	cursors=new AnimatedSprite[2];
	public static int[] items;
	public static int selected;
	public static int maxVisible=6;
	public static boolean scrollable;
	public static int visibleCount;
	public static int firstVisible;
	public static int lastVisible;
	public static int scrollY;
	public static int baseY;
	public static int maxScroll;
	public static int clipTop;
	public static int clipBottom;
	/**
	 * Row pitch: the height of the first sprite rect minus one.
	 */
	public static final int itemHeight = SpriteData.rects[0][3]-1;
	/**
	 * Row that lost the selection on the last move, so drawItems can repaint it without the
	 * cursor.
	 */
	public static int previousIndex;
	public static int headerId;
	/**
	 * Set on a move and cleared by drawItems, so only the old and new rows are repainted when the
	 * window did not shift.
	 */
	public static boolean pendingMove;
	/**
	 * True only for the updateMenu call in which the selection moved.
	 */
	public static boolean selectionChanged;

	/**
	 * Row i is centred at drawY + i * itemHeight, and scrollY drops by one pitch per downward
	 * shift. With fullRedraw or windowShifted set, every row from firstVisible to lastVisible is
	 * repainted; otherwise only the selected row and, after a move, previousIndex are.
	 */
	private static void drawItems(Graphics gr) {
		if(GameScreen.fullRedraw) {
			drawBackground(gr);
			if(headerId != -1) {
				Font.setFont(1);
				Font.drawString(gr, Texts.textIds[headerId], Layout.centerX, baseY - (scrollable?7:0), Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		final int drawY = scrollY + (headerId == -1?0:itemHeight);
		for(int i=firstVisible; i<=lastVisible; i++) {
			if(GameScreen.fullRedraw||i == selected || (pendingMove && i == previousIndex) || windowShifted) {
				cursors[i == selected?0:1].paint(gr, Layout.centerX, drawY + i * itemHeight);
				// In state 19 the bold font also needs a nonzero itemStates entry, and rows with
				// state 1 or 0 get marker frame 12 or 11.
				if(GameScreen.state != 19) {
					Font.setFont(i == selected?1:0);
				} else {
					if(i == selected && GameData.itemStates[i] != 0)
						Font.setFont(1);
					else
						Font.setFont(0);
				}
				Font.drawString(gr, Texts.textIds[items[i]], Layout.offsetX, drawY + i * itemHeight, Graphics.VCENTER | Graphics.HCENTER);
				if(GameScreen.state == 19) {
					if(GameData.itemStates[i] == 1) {
						cursors[1].paintFrame(gr, 12, Layout.centerX, drawY + i * itemHeight, Sprite.TRANS_NONE);
					} else if(GameData.itemStates[i] == 0) {
						cursors[1].paintFrame(gr, 11, Layout.centerX, drawY + i * itemHeight, Sprite.TRANS_NONE);
					}
				}
			}
		}
		// Each arrow band is cleared with the background, then half of image 9 is drawn in it. The
		// halves bob 2 pixels on frames where frameCounter % 6 is 4 or 5.
		if(scrollable) {
			gr.setClip(Layout.centerX - (GameScreen.images[9].getWidth()>>1), clipTop - 2, GameScreen.images[9].getWidth(), (GameScreen.images[9].getHeight()>>1) + 2);
			drawBackground(gr);
			gr.drawRegion(GameScreen.images[9], 0, 0, GameScreen.images[9].getWidth(), (GameScreen.images[9].getHeight()>>1), Sprite.TRANS_NONE, Layout.centerX, clipTop - (GameScreen.frameCounter%6>3?2:0), Graphics.TOP | Graphics.HCENTER);
			gr.setClip(Layout.centerX - (GameScreen.images[9].getWidth()>>1), clipBottom, GameScreen.images[9].getWidth(), (GameScreen.images[9].getHeight()>>1) + 2);
			drawBackground(gr);
			gr.drawRegion(GameScreen.images[9], 0, (GameScreen.images[9].getHeight()>>1), GameScreen.images[9].getWidth(), (GameScreen.images[9].getHeight()>>1), Sprite.TRANS_NONE, Layout.centerX, clipBottom + (GameScreen.frameCounter%6>3?2:0), Graphics.TOP | Graphics.HCENTER);
		}
		GameScreen.fullRedraw = false;
		pendingMove = false;
		windowShifted = false;
	}

	/**
	 * Resets the window to the first rows. A headerId of -1 means no header row; any other is the
	 * header's text id.
	 */
	public static void setItems(final int[] items, final int selected, final int barY, final int headerId) {
		CarouselMenu.items = items;
		CarouselMenu.selected = selected;
		scrollable = (maxVisible < CarouselMenu.items.length);
		visibleCount = (maxVisible < CarouselMenu.items.length?maxVisible:CarouselMenu.items.length);
		firstVisible = 0;
		lastVisible = visibleCount - 1;
		// The block height is the visible rows, plus a header row and half a bold-font height when
		// a header is shown.
		totalHeight = visibleCount * itemHeight + (headerId==-1?0:itemHeight+(Font.fontHeights[1]>>1));
		CarouselMenu.headerId = headerId;
		// Centres the block on barY; for example, with no header, 3 rows, itemHeight 20 and barY
		// 100, totalHeight is 60 and rows sit at 80, 100 and 120.
		scrollY = barY - (totalHeight>>1) + (itemHeight >> 1) - (headerId==-1?0:Font.fontHeights[1]>>1);
		baseY = scrollY;
		clipTop = baseY + (headerId==-1?0:itemHeight) - (itemHeight >> 1) - 2 - 7;
		clipBottom = baseY + (headerId==-1?0:itemHeight) + ((visibleCount - 1) * itemHeight) + (itemHeight >> 1) + 2;
		// With 10 items and maxVisible 6, the window can shift 4 rows, so the last row is reached
		// at scrollY = baseY - 4 * itemHeight.
		maxScroll = (maxVisible < CarouselMenu.items.length?CarouselMenu.items.length - maxVisible:0);
		if(GameScreen.state == 19 && GameData.itemStates[CarouselMenu.selected] == 0) {
			cursors[0].setAnimation(5, 0, 0);
		} else {
			cursors[0].setAnimation(1, 0, 1);
		}
		selectionChanged = false;
	}

	/**
	 * Drawing happens before the keys are read, so a move made here is painted on the next call.
	 * Returns true only when key mask 196640 is pressed and neither move key was.
	 */
	public static boolean updateMenu(final Graphics gr) {
		selectionChanged = false;
		cursors[0].update();
		if(cursors[0].animation == 1 && cursors[0].finished) {
			cursors[0].setAnimation(2, 0, 0);
		}
		drawItems(gr);
		// next item
		if (GameScreen.isKeyPressed(8448)) {
			pendingMove = true;
			selectionChanged = true;
			previousIndex = selected;
			// Wraps from the last row to row 0, which also resets the window to the top.
			selected = (selected < items.length - 1 ? selected + 1 : 0);
			if(scrollable) {
				if(selected == 0) {
					firstVisible = 0;
					lastVisible = visibleCount - 1;
					scrollY = baseY;
					windowShifted = true;
				} else if(selected > lastVisible){
					lastVisible = selected;
					firstVisible = lastVisible - visibleCount + 1;
					scrollY -= itemHeight;
					windowShifted = true;
				}
			}
			if(GameScreen.state == 19) {
				if(GameData.itemStates[selected] != 0)
					cursors[0].setAnimation(1, 0, 1);
				else
					cursors[0].setAnimation(5, 0, 0);
			} else {
				cursors[0].setAnimation(1, 0, 1);
			}
		} else {
			// previous item
			if (GameScreen.isKeyPressed(4100)) {
				pendingMove = true;
				selectionChanged = true;
				previousIndex = selected;
				selected = (selected > 0 ? selected - 1 : items.length - 1);
				if(scrollable) {
					// Wrapping from row 0 to the last row jumps the window to the bottom using
					// maxScroll.
					if(selected == items.length - 1){
						lastVisible = items.length - 1;
						firstVisible = lastVisible - visibleCount + 1;
						scrollY = baseY - (maxScroll * itemHeight);
						windowShifted = true;
					} else if(selected < firstVisible) {
						firstVisible = selected;
						lastVisible = firstVisible + visibleCount - 1;
						scrollY += itemHeight;
						windowShifted = true;
					}
				}
				if(GameScreen.state == 19) {
					if(GameData.itemStates[selected] != 0)
						cursors[0].setAnimation(1, 0, 1);
					else
						cursors[0].setAnimation(5, 0, 0);
				} else {
					cursors[0].setAnimation(1, 0, 1);
				}
			} else if (GameScreen.isKeyPressed(196640)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * States 16, 19 and 20, or backgroundOverride, use the screen background; any other state uses
	 * the menu background.
	 */
	private static void drawBackground(final Graphics gr) {
		if(GameScreen.state == 16 ||
				GameScreen.state == 20 ||
				GameScreen.state == 19||
				GameData.backgroundOverride) {
			GameScreen.drawScreenBackground(gr);
		} else {
			GameScreen.drawMenuBackground(gr);
		}
	}

	public static void initCursors() {
		GameScreen.loadImage(2);
		GameScreen.loadImage(9);
		// Both cursors share image 2 and the SpriteData tables: index 0 marks the selected row and
		// index 1 the other rows.
		for(int i=0; i<2; i++) {
			cursors[i] = new AnimatedSprite(GameScreen.images[2], SpriteData.rects, SpriteData.frames, SpriteData.animations);
			if(i==0) {
				if(GameScreen.state == 19) {
					if(GameData.itemStates[0] != 0)
						cursors[0].setAnimation(1, 0, 1);
					else
						cursors[0].setAnimation(5, 0, 0);
				} else {
					cursors[0].setAnimation(1, 0, 1);
				}
			} else {
				cursors[1].setAnimation(0, 0, 0);
			}
		}
	}
}
