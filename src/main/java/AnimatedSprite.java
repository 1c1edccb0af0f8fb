import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite cut from one image. Rects are {x, y, w, h} in the image, each frame is a list of
 * {rect, dx, dy} triples, and each animation is a list of frame indexes.
 */
public final class AnimatedSprite {
	public int animation;
	public boolean finished;
	private final Image image;
	private final short[][] rects;
	private final short[][] frames;
	private final byte[][] animations;
	private int step;
	private boolean once;

	public AnimatedSprite(final Image image, final short[][] rects, final short[][] frames, final byte[][] animations) {
		this.image = image;
		this.rects = rects;
		this.frames = frames;
		this.animations = animations;
	}

	/**
	 * With once 1 the animation plays through one time, stops on its last frame and sets
	 * finished; with 0 it loops.
	 */
	public void setAnimation(final int animation, final int step, final int once) {
		this.animation = animation;
		this.step = step;
		this.once = (once == 1);
		finished = false;
	}

	/** Moves one step. */
	public void update() {
		if(step < animations[animation].length - 1) {
			step++;
		} else if(once) {
			finished = true;
		} else {
			step = 0;
		}
	}

	public void paint(final Graphics gr, final int x, final int y) {
		paintFrame(gr, animations[animation][step], x, y, Sprite.TRANS_NONE);
	}

	/**
	 * Each part of the frame is drawn with its top-left corner at x + dx, y + dy.
	 */
	public void paintFrame(final Graphics gr, final int frame, final int x, final int y, final int transform) {
		final short[] parts = frames[frame];
		for(int i=0; i<parts.length; i+=3) {
			final short[] rect = rects[parts[i]];
			gr.drawRegion(image, rect[0], rect[1], rect[2], rect[3], transform, x + parts[i + 1], y + parts[i + 2], Graphics.TOP | Graphics.LEFT);
		}
	}
}
