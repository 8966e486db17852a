/*
 * Exit callback: a set GameState.soundPending is used up by one play call first; otherwise it asks
 * to quit, with the stage prompt and a PlayScreen for mode-5 stages and a MenuScreen for others.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class ExitAction2 implements Callback {
  ExitAction2() {
  }

  @Override
  public final void run() {
    if (GameState.soundPending) {
      NetworkService.getInstance().play((byte)1);
      GameState.soundPending = false;
    } else if (Stages.list[GameState.stageIndex].mode == 5) {
      GameCanvas.showYesNo(TextStrings.quitStagePrompt(), new PlayScreen());
    } else {
      GameCanvas.showYesNo(TextStrings.quitPrompt(), new MenuScreen());
    }
  }
}
