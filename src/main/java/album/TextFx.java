package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class TextFx {

	/**
	 * The class never sets this; it stays null until assigned.
	 */
	public static TextFx instance;
}
