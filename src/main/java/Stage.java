/**
 * The stage: its items are the tile tables, one per item.
 */
public final class Stage {
	public static final byte[][][] stageItems = AnimationData.tileIndices;
}
