/*
 * Starts the real MIDlet once in a headless MicroEmulator and drives its menu by calling
 * keyPressed directly, timing each step on GameScreen.frameCounter. The tests share all static
 * game state and depend on name order: tests 1 to 3 walk the menus on the game thread, and test 4
 * picks Exit, which ends the loop. After that, tests 5 to 8 call GameScreen.frame and MusicPlayer
 * on this thread, so no other frame runs between their steps. Private MusicPlayer fields are read
 * by reflection.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator and drives it with key presses, in name order:
 * the screens first, then Exit, then the rules that the menu and the music rest on, driven frame
 * by frame on this thread once the game loop has ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CubeMidletTest {
	/**
	 * The first three codes reach the menu only through getGameAction, while -6 is matched
	 * directly in keyPressed as bit 17.
	 */
	private static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT_KEY = -6;

	@BeforeClass
	public static void startMidlet() throws Exception {
		// The system class loader makes the MIDlet use the same classes as this test, so the
		// static fields read here are the ones the game changes.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "cubeMidlet" });
		// Two frames ensure that run has finished its setup and shown the main menu.
		waitFrames(2);
	}

	private static void waitFrames(final int count) throws InterruptedException {
		final int end = GameScreen.frameCounter + count;
		final long deadline = System.currentTimeMillis() + 10000;
		while(GameScreen.frameCounter < end) {
			// Fails after ten seconds instead of hanging if the loop has stopped.
			assertTrue("the game loop stopped", System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
	}

	private static void press(final int keyCode) throws InterruptedException {
		cubeMidlet.myGame.keyPressed(keyCode);
		// Two frames are needed because a frame may already have taken its keys when the press
		// arrives. That frame still adds one to the counter, and only the next frame consumes the
		// key.
		waitFrames(2);
	}

	private static Object music(final String name) throws Exception {
		// Reads a private static field of MusicPlayer.
		final Field field = MusicPlayer.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	@Test
	public void test1StartShowsTheMainMenu() throws Exception {
		assertEquals(176, Layout.screenWidth);
		assertEquals(220, Layout.screenHeight);
		assertEquals(88, Layout.centerX);
		// A 220-pixel screen gives playAreaHeight 220 - 38 - 9 = 173 and centre 38 + 86 = 124. For
		// offsetX: 88 + (24 - 13 >> 1) - (13 >> 1) = 88 + 5 - 6 = 87.
		assertEquals(87, Layout.offsetX);
		assertEquals(173, Layout.playAreaHeight);
		assertEquals(124, Layout.playAreaCenterY);
		assertEquals(7, CarouselMenu.maxVisible);
		assertEquals(6, MusicPlayer.trackData.length);
		for(int i=0; i<6; i++) {
			assertTrue(MusicPlayer.trackData[i].length > 0);
		}
		assertEquals(4, music("currentTrack"));
		assertEquals(0, GameScreen.state);
		assertArrayEquals(new int[] { 0, 1 }, CarouselMenu.items);
		assertEquals(0, CarouselMenu.selected);
		assertEquals(-1, CarouselMenu.headerId);
	}

	@Test
	public void test2MenuMovesWrapsAndConfirms() throws Exception {
		press(DOWN);
		assertEquals(1, CarouselMenu.selected);
		// The character '8' equals KEY_NUM8, so it arrives as digit bit 8 and moves like DOWN.
		// With two items, moving down from 1 wraps to 0.
		press('8');
		assertEquals(0, CarouselMenu.selected);
		press(UP);
		assertEquals(1, CarouselMenu.selected);
		press('2');
		assertEquals(0, CarouselMenu.selected);
		// Item 0 carries text id 0, so confirming it opens the options menu.
		press(FIRE);
		assertEquals(19, GameScreen.state);
	}

	@Test
	public void test3OptionsTurnSoundOffAndOn() throws Exception {
		assertEquals(19, GameScreen.state);
		assertEquals(0, CarouselMenu.headerId);
		assertArrayEquals(new int[] { 2, 3 }, CarouselMenu.items);
		// Sound is marked on (1), and Back has no mark (2).
		assertArrayEquals(new int[] { 1, 2 }, GameData.itemStates);
		// Digit 5 confirms the Sound item, which mutes the music. The cursor then plays animation
		// 5, the selected item that is off.
		press('5');
		assertEquals(1, GameScreen.soundMode);
		assertArrayEquals(new int[] { 0, 2 }, GameData.itemStates);
		assertEquals(5, CarouselMenu.cursors[0].animation);
		assertFalse(((Player)music("player")).getState() == Player.STARTED);
		// The left soft key also confirms, so Sound switches back on and track 4 is requested
		// again.
		press(LEFT_SOFT_KEY);
		assertEquals(0, GameScreen.soundMode);
		assertArrayEquals(new int[] { 1, 2 }, GameData.itemStates);
		assertTrue(CarouselMenu.cursors[0].animation != 5);
		assertEquals(4, music("currentTrack"));
		press(DOWN);
		press(FIRE);
		assertEquals(0, GameScreen.state);
		assertArrayEquals(new int[] { 0, 1 }, CarouselMenu.items);
	}

	@Test
	public void test4ExitEndsTheMidlet() throws Exception {
		press(DOWN);
		// This test calls keyPressed without press, because waitFrames would fail once Exit stops
		// the loop. A counter that does not move for 200 ms then shows that the loop has ended.
		cubeMidlet.myGame.keyPressed(FIRE);
		Thread.sleep(500);
		final int frames = GameScreen.frameCounter;
		Thread.sleep(200);
		assertEquals(frames, GameScreen.frameCounter);
		assertNotSame(cubeMidlet.myMIDlet, MIDletBridge.getCurrentMIDlet());
		assertEquals(-2, music("currentTrack"));
	}

	private static void step(final Graphics gr, final int keyCode) {
		cubeMidlet.myGame.keyPressed(keyCode);
		// Exactly one key is taken per frame, with no game loop competing.
		GameScreen.frame(gr);
	}

	@Test
	public void test5WindowShiftsOnlyOnLongLists() {
		final Graphics gr = Image.createImage(176, 220).getGraphics();
		// Nine items exceed maxVisible 7, so the window scrolls. After seven DOWN presses, item 7
		// shows rows 1 to 7, one item height up. After two more, selection wraps to 0 and the
		// window resets. UP from 0 wraps to 8 and shows rows 2 to 8.
		CarouselMenu.setItems(new int[9], 0, Layout.playAreaCenterY, -1);
		final int baseY = CarouselMenu.baseY, itemHeight = CarouselMenu.itemHeight;
		assertTrue(CarouselMenu.scrollable);
		for(int i=0; i<7; i++) {
			step(gr, DOWN);
		}
		assertEquals(7, CarouselMenu.selected);
		assertEquals(1, CarouselMenu.firstVisible);
		assertEquals(7, CarouselMenu.lastVisible);
		assertEquals(baseY - itemHeight, CarouselMenu.scrollY);
		step(gr, DOWN);
		step(gr, DOWN);
		assertEquals(0, CarouselMenu.selected);
		assertEquals(0, CarouselMenu.firstVisible);
		assertEquals(6, CarouselMenu.lastVisible);
		assertEquals(baseY, CarouselMenu.scrollY);
		step(gr, UP);
		assertEquals(8, CarouselMenu.selected);
		assertEquals(2, CarouselMenu.firstVisible);
		assertEquals(baseY - 2 * itemHeight, CarouselMenu.scrollY);
		for(int i=0; i<7; i++) {
			step(gr, UP);
		}
		assertEquals(1, CarouselMenu.firstVisible);
		assertEquals(baseY - itemHeight, CarouselMenu.scrollY);

		// Seven items fit exactly, so wrapping moves the selection but never the window.
		CarouselMenu.setItems(new int[7], 0, Layout.playAreaCenterY, -1);
		assertFalse(CarouselMenu.scrollable);
		step(gr, UP);
		assertEquals(6, CarouselMenu.selected);
		assertEquals(0, CarouselMenu.firstVisible);
		assertEquals(CarouselMenu.baseY, CarouselMenu.scrollY);
	}

	@Test
	public void test6CursorLandsOnceThenLoops() {
		final Graphics gr = Image.createImage(176, 220).getGraphics();
		CarouselMenu.setItems(new int[2], 0, Layout.playAreaCenterY, -1);
		// The landing animation has four frames, so after three frames it is still playing. From
		// the next frame on, the cursor stays on the looping animation 2 and never finishes.
		for(int i=1; i<SpriteData.animations[1].length; i++) {
			GameScreen.frame(gr);
		}
		assertEquals(1, CarouselMenu.cursors[0].animation);
		for(int i=0; i<20; i++) {
			GameScreen.frame(gr);
			assertEquals(2, CarouselMenu.cursors[0].animation);
			assertFalse(CarouselMenu.cursors[0].finished);
		}
	}

	@Test
	public void test7MusicPlaysOneTrackAtATime() throws Exception {
		// While muted, a request leaves no track playing. Once sound is on, the assertions below
		// show that a request for 5 waits until stopTrack, a request for 6 is not played, and a
		// request for 0 replaces track 5 and closes its player.
		GameScreen.soundMode = 1;
		MusicPlayer.requestTrack(4);
		MusicPlayer.playPending();
		assertEquals(-2, music("currentTrack"));
		GameScreen.soundMode = 0;
		MusicPlayer.requestTrack(4);
		MusicPlayer.playPending();
		assertEquals(4, music("currentTrack"));
		MusicPlayer.requestTrack(5);
		MusicPlayer.playPending();
		assertEquals(4, music("currentTrack"));
		MusicPlayer.stopTrack();
		MusicPlayer.requestTrack(5);
		MusicPlayer.playPending();
		assertEquals(5, music("currentTrack"));
		MusicPlayer.requestTrack(6);
		MusicPlayer.playPending();
		assertEquals(5, music("currentTrack"));
		final Player previous = (Player)music("player");
		MusicPlayer.requestTrack(0);
		MusicPlayer.playPending();
		assertEquals(0, music("currentTrack"));
		assertEquals(Player.CLOSED, previous.getState());
	}

	@Test(timeout = 20000)
	public void test8MissingTrackStopsLoadingAndIsNotPlayed() throws Exception {
		final Field paths = MusicPlayer.class.getDeclaredField("trackPaths");
		paths.setAccessible(true);
		// The second path does not exist. init loads track 0 but leaves that entry and every later
		// one null, and a request for a null track starts no player.
		paths.set(null, new String[] { "/audio/INTRO.mid", "/audio/MISSING.mid", "/audio/SELECCION.mid" });
		MusicPlayer.init();
		assertTrue(MusicPlayer.trackData[0].length > 0);
		assertNull(MusicPlayer.trackData[1]);
		assertNull(MusicPlayer.trackData[2]);
		MusicPlayer.stopTrack();
		MusicPlayer.requestTrack(1);
		MusicPlayer.playPending();
		assertEquals(-2, music("currentTrack"));
		assertNull(music("player"));
	}
}
