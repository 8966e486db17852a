package album;

import game.selnoVo3.TerrainMidlet;

/**
 * Checks the cards, xu, lượng and materials of the set in that order; the first that lacks is
 * shown and nothing is sent. Otherwise sends the upgrade (55: 1, set id) and waits.
 */
public final class UpgradeConfirmAction implements Action {

	private final UpgradeScreen screen;

	UpgradeConfirmAction(UpgradeScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		CardSet set = screen.getCardSet();
		String lacking = null;
		// Checks run cards, xu, then lượng; only the first shortfall is kept.
		if (set.ownedCount < set.itemCount) {
			lacking = Strings.lackingCards();
		} else if (set.xuCost > 0 && TerrainMidlet.myInfo.primaryBalance < set.xuCost) {
			lacking = "Kh\u00f4ng \u0111\u1ee7 xu!";
		} else if (set.luongCost > 0 && TerrainMidlet.myInfo.secondaryBalance < set.luongCost) {
			lacking = "Kh\u00f4ng \u0111\u1ee7 l\u01b0\u1ee3ng!";
		}
		// Materials are checked only if nothing lacks yet; the first missing one stops the loop,
		// and null requirements count as none.
		for (int i = 0; lacking == null && set.requirements != null && i < set.requirements.length; i++) {
			ItemRequirement req = set.requirements[i];
			if (SlotPunchMenu.countOwnedOf(SlotPunchMenu.instance, req.getId()) < req.getCount()) {
				lacking = "Kh\u00f4ng \u0111\u1ee7 " + req.getName() + "!";
			}
		}
		if (lacking != null) {
			// On a shortfall the message shows and nothing is sent.
			screen.setResult(lacking);
			return;
		}
		Packet packet = new Packet((byte) 55);
		try {
			// Body is byte 1, then the set id as a four-byte int.
			packet.output().writeByte(1);
			packet.output().writeInt(set.id);
			Network.getInstance().handleEvent(packet);
			packet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Busy hides every button until setResult brings the answer.
		UpgradeScreen.setBusy(screen, true);
		UpgradeScreen.refreshView(screen);
	}
}
