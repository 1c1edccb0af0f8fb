/**
 * The game's texts by id. The menus take the first ids and id 33 is the time label; ids that no
 * screen of this part uses are empty.
 */
public interface Texts {
	static final String[] textIds = {
		"Options", "Exit", "Sound", "Back", "", "", "", "",
		"", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "", "",
		"", "Time",
	};
}
