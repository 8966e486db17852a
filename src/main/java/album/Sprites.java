package album;

/**
 * Game part created by the canvas.
 */
public final class Sprites {
}
