package app.game;

/**
 * The canvas's input state object; the key tables themselves are the canvas's statics.
 */
public final class InputState {
}
