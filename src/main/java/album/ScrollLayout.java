package album;

/**
 * Scroll layout of the map grid.
 */
public final class ScrollLayout {
}
