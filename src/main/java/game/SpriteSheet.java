package game;

import javax.microedition.lcdui.Image;

/**
 * Shared sprite sheets: the icons of the five stats, 16x16 each, one under the other.
 */
public final class SpriteSheet {
    /**
     * Loaded once, when the class is first used.
     */
    public static Image statIcons = Assets.loadImage("/item/stats.png");
}
