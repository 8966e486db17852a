package app.game;

/**
 * State of the in-game screens (the canvas's stateManager).
 */
public class GameStateManager {
}
