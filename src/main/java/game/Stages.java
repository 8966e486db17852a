package game;

/**
 * The stages of the game (GameState.stageIndex indexes list); mode 5 is played on PlayScreen.
 */
public final class Stages {
    /**
     * Starts as one stage with mode 0.
     */
    public static Stages[] list = {new Stages()};
    public byte mode;
}
