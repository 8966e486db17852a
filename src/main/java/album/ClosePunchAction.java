/*
 * Closes the shared punch dialog by hiding and emptying its confirm message, then closing the
 * canvas popup.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class ClosePunchAction implements Action {
	ClosePunchAction() {
	}

	public void run() {
		SlotPunchMenu.setConfirmShown(SlotPunchMenu.instance, false);

		SlotPunchMenu.getConfirmDialog(SlotPunchMenu.instance).clear();

		MainCanvas.closePopup();
	}
}
