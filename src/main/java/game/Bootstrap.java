package game;

import game.selnoVo2.MainCanvas;

/**
 * Start-up work that comes once the canvas knows its input, before its dialogs and menus exist.
 */
public final class Bootstrap {
    /** Without a touch screen the soft-key bar is only as tall as its labels. */
    public static void init() {
        if (!MainCanvas.hasPointerEvents) {
            // A touch screen keeps DialogBox's own bar height; otherwise the bar is one font row
            // plus 6.
            DialogBox.barHeight = Fonts.regular.getHeight() + 6;
        }
    }
}
