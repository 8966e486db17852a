package game;

/**
 * The stages of the game (GameState.stageIndex indexes list); mode 5 is played on PlayScreen.
 */
public final class Stages {
    public static Stages[] list = new Stages[0];
    public byte mode;
}
