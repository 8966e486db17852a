package game;

/**
 * The screen of a stage played in mode 5 (ContinueCommand).
 */
public final class PlayScreen extends DialogBox {
}
