package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the empty-name notice: back to the name prompt.
 */
public final class CloseNoticeAction implements Action4 {
	CloseNoticeAction() {
	}

	public final void execute() {
		// Reactivates the input dialog without reopening it, so the prompt is not rebuilt.
		GameCanvas.activeDialog = GameCanvas.dispatcher;
	}
}
