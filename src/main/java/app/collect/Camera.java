package app.collect;

/**
 * One-per-game object that the canvas makes and keeps.
 */
public final class Camera {
}
