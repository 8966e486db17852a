package game;

import javax.microedition.lcdui.Image;

/**
 * The pictures of the game's items.
 */
public final class Items {
    /**
     * Loaded once, when the class is first used.
     */
    public static Image ballImage = Assets.loadImage("/map/ball.png");
}
