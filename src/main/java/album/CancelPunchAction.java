/*
 * Dismisses the owner's result message: hides it, empties its text, then rebuilds the buttons so
 * the idle set returns.
 */
package album;

public final class CancelPunchAction implements Action {
	private SlotPunchMenu owner;

	CancelPunchAction(SlotPunchMenu owner) {
		this.owner = owner;
	}

	public void run() {
		SlotPunchMenu.setResultShown(owner, false);

		SlotPunchMenu.getResultDialog(owner).clear();

		SlotPunchMenu.refreshMenu(owner);
	}
}
