/*
 * Turns the speed dialog's 1-10 choice into a 0-9 setting, applies it, saves it under "speed" and
 * closes the dialog.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SetSpeedAction implements Action4 {
	SetSpeedAction() {
	}

	public final void execute() {
		GameCanvas.speedSetting = GameCanvas.quests.getValue() - 1;
		GameCanvas.updateSpeed();
		Format.saveInt("speed", GameCanvas.speedSetting);
		GameCanvas.hideDialog();
	}
}
