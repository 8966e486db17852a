package unnamed;

/**
 * The display settings, applied once when the canvas is made.
 */
public final class Settings {

	public static final Settings instance = new Settings();

	/** Lets the lcdui font sizes decide the row height. */
	public final void init() {
		// ScrollMenu builds its row height from this, so it must be set before any list updates.
		DialogBox.lineHeight = Fonts.small.getHeight();
	}
}
