/*
 * A pending exit request just plays a sound and is cleared. Otherwise a yes/no prompt offers
 * PlayScreen on kind-5 stages and MenuScreen elsewhere.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class SceneChangeAction implements Action4 {
	SceneChangeAction() {
	}
	public final void execute() {
		if (Profile.exitRequested) {
			Network.getInstance().playSound((byte) 1);
			Profile.exitRequested = false;
		} else if (Stages.stages[Profile.stageIndex].kind == 5) {
			GameCanvas.showYesNo(Strings.getLeaveMessage(), new PlayScreen());
		} else {
			GameCanvas.showYesNo(Strings.getMenuMessage(), new MenuScreen());
		}
	}
}
