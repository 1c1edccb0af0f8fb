import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. The first startApp creates the game screen and starts its thread; a later one, after
 * a pause, only shows the screen again.
 */
public class cubeMidlet extends MIDlet {
	public static cubeMidlet myMIDlet;
	public static GameScreen myGame;

	public cubeMidlet() {
		myMIDlet = this;
	}

	protected void startApp() {
		if(myGame == null) {
			myGame = new GameScreen();
			Display.getDisplay(this).setCurrent(myGame);
			new Thread(myGame).start();
		} else {
			Display.getDisplay(this).setCurrent(myGame);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
