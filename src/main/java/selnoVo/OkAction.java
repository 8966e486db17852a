/*
 * OK button action; perform hands straight off to GameCanvas.closeDialog.
 */
package selnoVo;

import unnamed.Action;

/**
 * Closes the dialog.
 */
public final class OkAction implements Action {

	public final void perform() {
		GameCanvas.closeDialog();
	}
}
