package game;

import game.selnoVo2.MainCanvas;

/**
 * A pending request is sent once and its flag cleared. Otherwise it asks, and yes runs PlayScreen on
 * a stage of mode 5, MenuScreen on any other.
 */
public final class ContinueCommand implements Action {
   ContinueCommand() {
   }

   public final void run() {
      if (GameState.pendingRequest) {
         SoundPlayer.getInstance().request((byte)1);
         GameState.pendingRequest = false;
      } else if (Stages.list[GameState.stageIndex].mode == 5) {
         MainCanvas.showYesNoDialog(Strings.playScreenTitle(), new PlayScreen());
      } else {
         MainCanvas.showYesNoDialog(Strings.menuScreenTitle(), new MenuScreen());
      }

   }
}
