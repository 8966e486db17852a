package game;

import game.selnoVo2.MainCanvas;

/**
 * Yes to keeping the ability points: sends the points given to each ability (32); the server
 * answers with the player (9).
 */
public final class SpendPointsAction implements Action {
    private final Connection screen;

    SpendPointsAction(Connection screen) {
        this.screen = screen;
    }

    public final void run() {
        // The counts are sent before being zeroed; zeroing first would send all zeros.
        SoundPlayer.getInstance().spendPoints(screen.spent);
        for (int i = 0; i < 5; i++) {
            screen.spent[i] = 0;
        }
        MainCanvas.clearDialog();
    }
}
