package album;

import game.selnoVo3.MainCanvas;

// If the return flag is set, plays sound 1 and clears the flag; otherwise
// opens a screen chosen by the current stage's mode.
public final class ContinueAction implements Action {

    ContinueAction() {}

    public final void run() {
        // The return flag wins: nothing opens, and clearing it lets the next run open a screen.
        if (GameState.returning) {
            NetClient.instance().play((byte) 1);
            GameState.returning = false;
            return;
        }
        // Mode 5 opens the play screen, any other the menu. stageIndex must lie within
        // Stages.list.
        if (Stages.list[GameState.stageIndex].mode == 5)
            MainCanvas.showChoice(Strings.confirmPlay(), new PlayScreen());
        else
            MainCanvas.showChoice(Strings.confirmMenu(), new MenuScreen());
    }
}
