package app.game2;

/**
 * The canvas's sound player (init slot 6); the canvas only creates it.
 */
public final class SoundPlayer {
}
