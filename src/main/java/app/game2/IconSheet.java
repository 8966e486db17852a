package app.game2;

import javax.microedition.lcdui.Image;

/**
 * The five stat icons, 16 pixels each in one column.
 */
public final class IconSheet {
    public static Image sheet;

    static {
        try {
            // On failure sheet stays null, so drawing code has to check it.
            sheet = Image.createImage("/item/stats.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
