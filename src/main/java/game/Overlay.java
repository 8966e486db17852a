package game;

/**
 * The effect layer that the canvas keeps.
 */
public final class Overlay {
}
