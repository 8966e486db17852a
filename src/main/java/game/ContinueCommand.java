package game;

import game.selnoVo2.MainCanvas;

/**
 * A pending request is sent once and its flag cleared. Otherwise stage mode 5 opens PlayScreen and
 * any other mode opens MenuScreen.
 */
public final class ContinueCommand implements Action {
   ContinueCommand() {
   }

   public final void run() {
      if (GameState.pendingRequest) {
         SoundPlayer.getInstance().request((byte)1);
         GameState.pendingRequest = false;
      } else if (Stages.list[GameState.stageIndex].mode == 5) {
         MainCanvas.showScreen(Strings.playScreenTitle(), new PlayScreen());
      } else {
         MainCanvas.showScreen(Strings.menuScreenTitle(), new MenuScreen());
      }

   }
}
