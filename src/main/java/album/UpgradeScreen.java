/*
 * Shows a card set's level step, fees and owned count of each material, and keeps the soft keys
 * matched to one of three states: idle, busy after the request is sent, or showing an answer.
 * setCardSet and setResult both clear busy and rebuild the keys through refreshView. setBusy does
 * not rebuild them, so its caller must call refreshView afterwards.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Upgrade of an activated card set: its costs and materials, then the request (55) and a wait
 * (busy) for the answer, which stays shown until OK (UpgradeBackAction) runs the stored action.
 */
public final class UpgradeScreen extends BaseDialog {

	public static UpgradeScreen instance = new UpgradeScreen();
	private CardSet cardSet;
	private boolean busy;
	private String result;
	private Action action = new BackAction2();

	public final void setCardSet(CardSet cardSet) {
		this.cardSet = cardSet;
		// A new set starts idle with no answer, so the upgrade and close keys come back.
		busy = false;
		result = null;
		refreshView(this);
	}

	final CardSet getCardSet() {
		return cardSet;
	}

	/** The server's answer, or the reason it was not asked. */
	public final void setResult(String message) {
		result = message;
		busy = false;
		refreshView(this);
	}

	static void setBusy(UpgradeScreen screen, boolean busy) {
		screen.busy = busy;
	}

	static Action getAction(UpgradeScreen screen) {
		return screen.action;
	}

	/** Waiting shows no buttons, an answer OK; otherwise upgrade and close. */
	static void refreshView(UpgradeScreen screen) {
		// The centre key is cleared first, so only the answer state sets it; every branch sets the
		// side keys.
		screen.centerButton = null;
		if (screen.busy) {
			screen.leftButton = null;
			screen.rightButton = null;
		} else if (screen.result != null) {
			screen.leftButton = null;
			screen.centerButton = new Button("OK", new UpgradeBackAction(screen));
			screen.rightButton = null;
		} else {
			screen.leftButton = new Button("N\u00e2ng c\u1ea5p", new UpgradeConfirmAction(screen));
			screen.rightButton = new Button(Strings.closeLabel(), new BackAction2());
		}
	}

	public final void paint(Graphics g) {
		// Paints in absolute screen coordinates, whatever translation or clip the caller left.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		// With no set there are no material rows, and the panel is 110 high. Each requirement adds
		// 16, so 3 rows give 158.
		ItemRequirement[] requirements = cardSet == null ? null : cardSet.requirements;
		int rows = requirements == null ? 0 : requirements.length;
		int y = MainCanvas.halfHeight - 55;
		Frame.drawPanel(10, y, MainCanvas.screenWidth - 20, 110 + rows * 16, g);
		if (cardSet != null) {
			Font.title.drawString(g, cardSet.name, MainCanvas.halfWidth, y + 8, 2);
			Font.normal.drawString(g, "C\u1ea5p " + cardSet.level + " -> " + (cardSet.level + 1), MainCanvas.halfWidth,
					y + 30, 2);
			Font.normal.drawString(g, "Ph\u00ed: " + NumberFormat.format(cardSet.xuCost) + " xu + "
					+ NumberFormat.format(cardSet.luongCost) + " l\u01b0\u1ee3ng", MainCanvas.halfWidth, y + 48, 2);
			for (int i = 0; i < rows; i++) {
				// The count shown is capped at need, so owning 5 of 3 reads 3/3 in the enough
				// font.
				int owned = SlotPunchMenu.countOwnedOf(SlotPunchMenu.instance, requirements[i].getId());
				int need = requirements[i].getCount();
				(owned >= need ? Font.enough : Font.lacking).drawString(g, requirements[i].getName() + ": "
						+ Math.min(owned, need) + "/" + need, MainCanvas.halfWidth, y + 66 + i * 16, 2);
			}
			// Waiting outranks the answer, and the question shows only when idle.
			String text = busy ? Strings.waiting() : result != null ? result : "N\u00e2ng c\u1ea5p b\u1ed9 s\u01b0u t\u1eadp?";
			Font.normal.drawString(g, text, MainCanvas.halfWidth, y + 70 + rows * 16, 2);
		}
		super.paint(g);
	}
}
