package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Cancel of the second name prompt: closes it.
 */
public final class ReturnToInputAction implements Action4 {
	private final NameSubmitAction prompt;

	ReturnToInputAction(NameSubmitAction prompt) {
		this.prompt = prompt;
	}

	public final void execute() {
		// Only hides the dialog; the stored prompt is not read here.
		GameCanvas.hideDialog();
	}
}
