package game;

/**
 * The height of the visible part of the world.
 */
public final class Viewport {
    /**
     * Zero until some code sets it.
     */
    public static int height;
}
