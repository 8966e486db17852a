package app.game2;

/**
 * The display set-up, started once when the canvas is made.
 */
public final class Tutorial {
    public static final Tutorial instance = new Tutorial();

    /** Lets the lcdui font size decide the row and soft-key bar heights. */
    public final void start() {
        BaseScreen.lineHeight = Font.small.getHeight();
        // The soft-key bar is one text row plus 6 pixels, e.g. 14 + 6 = 20.
        BaseScreen.footerHeight = BaseScreen.lineHeight + 6;
    }
}
