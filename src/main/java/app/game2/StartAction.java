package app.game2;

import game.selnoVo4.GameCanvas;

public final class StartAction implements Action {
   StartAction() {
   }

   @Override
   public final void perform() {
      // A pending sound request is handled first and cleared, and that press then shows no dialog;
      // the next press moves on to the stage prompt.
      if (GameState.soundRequested) {
         SoundPlayer.getInstance().play((byte)1);
         GameState.soundRequested = false;
      } else if (Stages.list[GameState.stageIndex].mode == 5) {
         GameCanvas.showYesNoDialog(Texts.specialStagePrompt(), new PlayScreen());
      } else {
         GameCanvas.showYesNoDialog(Texts.stagePrompt(), new MenuScreen());
      }
   }
}
