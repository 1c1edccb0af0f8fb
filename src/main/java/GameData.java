/**
 * Game state shared between screens.
 */
public final class GameData {
	/** State of each menu item in state 19: 1 on, 0 off, 2 no mark. */
	public static int[] itemStates;
	/** Makes menus draw the screen background instead of the menu background. */
	public static boolean backgroundOverride;
}
