package app.collect;

/**
 * The two font slots that the canvas fills at start.
 */
public final class Font {
	/**
	 * Both slots stay null until they are assigned.
	 */
	public static Font primary;
	public static Font secondary;
	public final int kind;

	public Font(int kind) {
		this.kind = kind;
	}
}
