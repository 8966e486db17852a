/*
 * Runs from the confirm prompt's primary button. It checks the target, then the coin and gem
 * balances, then each item requirement, in that order. The first shortfall hides and empties the
 * confirm prompt, puts a message in the result box and rebuilds the buttons. If all checks pass,
 * the punch request is sent and the owner's animation starts.
 */
package album;

import game.selnoVo3.TerrainMidlet;

public final class PunchRequirementAction implements Action {
	private SlotPunchMenu owner;

	PunchRequirementAction(SlotPunchMenu owner) {
		this.owner = owner;
	}

	public void run() {
		Equipment target = owner.getTarget();
		// Without a target nothing happens and the prompt stays open.
		if (target == null)
			return;

		// A cost of zero or less skips its balance check below.
		int coinCost = owner.getCoinCost();
		int gemCost = owner.getGemCost();
		ItemRequirement[] reqs = owner.getRequirements();

		// Check coin cost
		if (coinCost > 0 && TerrainMidlet.myInfo.primaryBalance < coinCost) {
			SlotPunchMenu.setConfirmShown(owner, false);

			SlotPunchMenu.getConfirmDialog(owner).clear();

			SlotPunchMenu.getResultDialog(owner).setText("Kh\u00f4ng \u0111\u1ee7 xu!");

			SlotPunchMenu.setResultShown(owner, true);

			SlotPunchMenu.refreshMenu(owner);
			return;
		}

		// Check gem cost
		if (gemCost > 0 && TerrainMidlet.myInfo.secondaryBalance < gemCost) {
			SlotPunchMenu.setConfirmShown(owner, false);

			SlotPunchMenu.getConfirmDialog(owner).clear();

			SlotPunchMenu.getResultDialog(owner).setText("Kh\u00f4ng \u0111\u1ee7 l\u01b0\u1ee3ng!");

			SlotPunchMenu.setResultShown(owner, true);

			SlotPunchMenu.refreshMenu(owner);
			return;
		}

		// Check item requirements
		if (reqs != null && reqs.length > 0) {
			// Stops at the first item that falls short; e.g. needing 3 while owning 2 shows that
			// item's name in the message.
			for (int i = 0; i < reqs.length; i++) {
				ItemRequirement req = reqs[i];
				int itemId = req.getId();
				int owned = SlotPunchMenu.countOwnedOf(owner, itemId);
				if (owned < req.getCount()) {
					SlotPunchMenu.setConfirmShown(owner, false);

					SlotPunchMenu.getConfirmDialog(owner).clear();

					SlotPunchMenu.getResultDialog(owner).setText("Kh\u00f4ng \u0111\u1ee7 " + req.getName() + "!");

					SlotPunchMenu.setResultShown(owner, true);

					SlotPunchMenu.refreshMenu(owner);
					return;
				}
			}
		}

		// All checks pass — send punch request
		SlotPunchMenu.getConfirmDialog(owner).clear();

		// startPunch then rebuilds the buttons, which leaves none while the animation runs.
		NetClient.instance().punch(target.slotId);

		// Close confirm
		SlotPunchMenu.setConfirmShown(owner, false);

		// Start animation
		owner.startPunch();
	}
}
