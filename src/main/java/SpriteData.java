/**
 * The menu cursor sheet, image 2. The rects are {x, y, w, h} in the image; each frame is a list
 * of {rect, dx, dy} triples from the row centre; each animation lists frames. A row plate is
 * five 24-pixel tiles, 120 pixels wide, centred on the row. Frames and animations that nothing
 * uses are empty.
 */
public interface SpriteData {
	static final short[][] rects = {
			{ 0, 0, 24, 24 },	// plate
			{ 24, 0, 13, 13 },	// mark, off
			{ 37, 0, 24, 24 },	// plate, selected
			{ 61, 0, 24, 24 },	// plate, just selected
			{ 85, 0, 13, 13 },	// mark, on
			{ 98, 0, 24, 24 }	// plate, selected item that is off
	};

	static final short[][] frames = {
			{ 0,-60,-12, 0,-36,-12, 0,-12,-12, 0,12,-12, 0,36,-12 },
			{ 2,-60,-12, 2,-36,-12, 2,-12,-12, 2,12,-12, 2,36,-12 },
			{ 3,-60,-12, 3,-36,-12, 3,-12,-12, 3,12,-12, 3,36,-12 },
			{ 5,-60,-12, 5,-36,-12, 5,-12,-12, 5,12,-12, 5,36,-12 },
			{}, {}, {}, {}, {}, {}, {},
			// 11 and 12 are the off and on marks, right of the row text.
			{ 1, 30, -6 },
			{ 4, 30, -6 }
	};

	/**
	 * 0: row. 1: selection landing, played once, then 2: selected row. 5: selected item that is
	 * off.
	 */
	static final byte[][] animations = {
			{ 0 },
			{ 2, 2, 2, 1 },
			{ 1 },
			{},
			{},
			{ 3 }
	};
}
