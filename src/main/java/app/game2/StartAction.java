package app.game2;

import game.selnoVo4.GameCanvas;

public final class StartAction implements Callback {
   StartAction() {
   }

   @Override
   public final void perform() {
      // A pending continue request is sent first and cleared, and that press then shows no dialog;
      // the next press moves on to the stage prompt.
      if (Battle.soundRequested) {
         Profile.getInstance().play((byte)1);
         Battle.soundRequested = false;
      } else if (((Creature) Lists.creatures.elementAt(Battle.stageIndex)).mode == 5) {
         GameCanvas.showYesNoDialog(Strings.specialStagePrompt(), new PlayScreen());
      } else {
         GameCanvas.showYesNoDialog(Strings.stagePrompt(), new MenuScreen());
      }
   }
}
