/*
 * Cancel button action; perform only delegates to GameCanvas.closeDialog.
 */
package selnoVo;

import unnamed.Action;

/**
 * Closes the dialog.
 */
public final class CancelAction implements Action {

	public final void perform() {
		GameCanvas.closeDialog();
	}
}
