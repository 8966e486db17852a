package app.game2;

/**
 * The canvas's effect layer; the canvas only creates it.
 */
public final class Overlay {
}
