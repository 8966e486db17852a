package game;

/**
 * The display settings, applied once when the canvas knows its size.
 */
public final class DisplayConfig {
    public static final DisplayConfig instance = new DisplayConfig();

    /** Row and header heights follow the lcdui font sizes. */
    public final void apply() {
        // Two pixels between rows and four around the header text; layouts read these only after
        // apply.
        DialogBox.lineHeight = Fonts.regular.getHeight() + 2;
        DialogBox.headerHeight = Fonts.headerFont.getHeight() + 4;
    }
}
