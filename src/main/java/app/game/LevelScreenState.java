package app.game;

/**
 * State of the open level list.
 */
public final class LevelScreenState extends GameStateManager {
}
