/*
 * Closes the active dialog without other changes; the speed dialog uses it for Cancel.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ResumeAction implements Action4 {
	ResumeAction() {
	}
	public final void execute() {
		GameCanvas.hideDialog();
	}
}
