import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game screen and its loop. All state is static, like the menu's.
 */
public final class GameScreen extends GameCanvas implements Runnable {
	public static int state;
	public static boolean fullRedraw;
	public static Image[] images = new Image[10];
	public static int frameCounter;
	/** 0 plays music, 1 mutes it. */
	public static int soundMode;
	private static final int[] mainMenu = { 0, 1 };		// Options, Exit
	private static final int[] optionsMenu = { 2, 3 };	// Sound, Back
	private static boolean running = true;
	/** Key bits pressed since the last frame, and those the current frame took. */
	private static int pressedKeys;
	private static int frameKeys;

	public GameScreen() {
		super(false);
		setFullScreenMode(true);
	}

	/**
	 * Bits: digits 0 to 9 are bits 0 to 9, UP 12, DOWN 13, FIRE 16 and the left soft key 17.
	 */
	public static boolean isKeyPressed(final int mask) {
		return (frameKeys & mask) != 0;
	}

	protected void keyPressed(final int keyCode) {
		final int bit;
		if(keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			bit = 1 << (keyCode - KEY_NUM0);
		} else if(keyCode == -6) {
			bit = 1 << 17;
		} else {
			final int action = getGameAction(keyCode);
			bit = (action == UP?1 << 12:action == DOWN?1 << 13:action == FIRE?1 << 16:0);
		}
		synchronized(GameScreen.class) {
			pressedKeys |= bit;
		}
	}

	public static void loadImage(final int i) {
		if(images[i] == null) {
			try {
				images[i] = Image.createImage("/" + i + ".png");
			} catch(IOException e) {
			}
		}
	}

	public static void drawMenuBackground(final Graphics gr) {
		gr.setColor(0x0A1428);
		gr.fillRect(0, 0, Layout.screenWidth, Layout.screenHeight);
	}

	public static void drawScreenBackground(final Graphics gr) {
		gr.setColor(0x14281E);
		gr.fillRect(0, 0, Layout.screenWidth, Layout.screenHeight);
	}

	/**
	 * Items are text ids. The state is set first, because setItems reads it.
	 */
	private static void setMenu(final int newState, final int[] items, final int header) {
		state = newState;
		CarouselMenu.setItems(items, 0, Layout.playAreaCenterY, header);
		fullRedraw = true;
	}

	private static void showOptions() {
		GameData.itemStates = new int[] { soundMode == 0?1:0, 2 };
		setMenu(19, optionsMenu, 0);
	}

	/** Acts on the text id of the confirmed item. */
	private static void select(final int item) {
		switch(item) {
		case 0:
			showOptions();
			break;
		case 1:
			MusicPlayer.stopTrack();
			running = false;
			break;
		case 2:
			if(soundMode == 0) {
				soundMode = 1;
				MusicPlayer.stopTrack();
			} else {
				soundMode = 0;
				MusicPlayer.requestTrack(4);
			}
			showOptions();
			break;
		case 3:
			setMenu(0, mainMenu, -1);
			break;
		}
	}

	/** Takes the keys pressed since the last frame and runs the menu on them. */
	static void frame(final Graphics gr) {
		synchronized(GameScreen.class) {
			frameKeys = pressedKeys;
			pressedKeys = 0;
		}
		// The scroll arrows leave their clip on the canvas graphics.
		gr.setClip(0, 0, Layout.screenWidth, Layout.screenHeight);
		if(CarouselMenu.updateMenu(gr)) {
			select(CarouselMenu.items[CarouselMenu.selected]);
		}
	}

	public void run() {
		final Graphics gr = getGraphics();
		MusicPlayer.init();
		Layout.initLayout();
		Layout.initHudLayout();
		CarouselMenu.initCursors();
		setMenu(0, mainMenu, -1);
		MusicPlayer.requestTrack(4);
		while(running) {
			frame(gr);
			flushGraphics();
			MusicPlayer.playPending();
			frameCounter++;
			try {
				Thread.sleep(50);
			} catch(InterruptedException e) {
			}
		}
		// Ending the MIDlet stops its display, so no frame may be flushed after this.
		cubeMidlet.myMIDlet.notifyDestroyed();
	}
}
