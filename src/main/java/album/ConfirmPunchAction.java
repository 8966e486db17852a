/*
 * Hides and empties the owner's confirm message, then rebuilds the buttons so the idle set (close
 * and punch) returns.
 */
package album;

public final class ConfirmPunchAction implements Action {
	private SlotPunchMenu owner;

	ConfirmPunchAction(SlotPunchMenu owner) {
		this.owner = owner;
	}

	public void run() {
		SlotPunchMenu.setConfirmShown(owner, false);

		SlotPunchMenu.getConfirmDialog(owner).clear();

		SlotPunchMenu.refreshMenu(owner);
	}
}
