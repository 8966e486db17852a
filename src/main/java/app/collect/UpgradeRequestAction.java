package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

/**
 * Sends the upgrade of the dialog's collection (55: byte 1, int id) and marks the dialog busy
 * until the reply; refused here when a card, the xu, the luong or a material lacks.
 */
public final class UpgradeRequestAction implements Action4 {
	private final UpgradeScreen screen;

	UpgradeRequestAction(UpgradeScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		Collection c = screen.getCollection();
		// Checked in this order: cards, xu, luong. Only the first lack found is shown.
		String refusal = c.owned < c.total ? "Chưa đủ thẻ!"
				: TerrainMidlet.myInfo.gold < c.xuCost ? "Không đủ xu!"
				: TerrainMidlet.myInfo.gems < c.luongCost ? "Không đủ lượng!" : null;
		// Materials are checked only once those three pass, and the loop stops at the first one
		// that falls short.
		for (int i = 0; refusal == null && i < c.requirements.length; i++) {
			if (SlotDrillScreen.countOwnedFor(SlotDrillScreen.instance, c.requirements[i].getId()) < c.requirements[i].getCount()) {
				refusal = "Không đủ " + c.requirements[i].getName() + "!";
			}
		}
		if (refusal != null) {
			GameCanvas.showMessage(refusal);
			return;
		}
		Message m = new Message((byte) 55);
		try {
			m.writer().writeByte(1);
			m.writer().writeInt(c.id);
			Connection.getInstance().send(m);
			// Skipped when a write or the send throws.
			m.cleanup();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog is marked busy even when the send threw.
		UpgradeScreen.setBusy(screen, true);
	}
}
