/*
 * Shows the owner's confirm prompt; rebuilding the buttons then puts in the confirm pair, whose
 * primary button runs the punch checks.
 */
package album;

public final class PromptPunchAction implements Action {
	private SlotPunchMenu owner;

	PromptPunchAction(SlotPunchMenu owner) {
		this.owner = owner;
	}

	public void run() {
		SlotPunchMenu.setConfirmShown(owner, true);

		SlotPunchMenu.refreshMenu(owner);
	}
}
