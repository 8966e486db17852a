/*
 * Opens the shared number dialog for game speed, showing the 0-9 setting as 1-10, with
 * SetSpeedAction on OK and ResumeAction on Cancel.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SpeedAction implements Action4 {//SetSpeed
	SpeedAction() {
	}

	public final void execute() {
		GameCanvas.quests.setup("Tốc độ game" + " " + "(1-10)", GameCanvas.speedSetting + 1, new SetSpeedAction(), new ResumeAction());
		GameCanvas.activeDialog = GameCanvas.quests;
	}
}
