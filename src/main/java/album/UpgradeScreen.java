package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Upgrade of an activated card set: asks, sends the upgrade (55) and waits for the result while
 * busy. The stored action runs when the result is acknowledged.
 */
public final class UpgradeScreen extends BaseDialog {

	public static UpgradeScreen instance = new UpgradeScreen();
	private CardSet cardSet;
	private boolean busy;
	private Action action = new BackAction2();

	public final void setCardSet(CardSet cardSet) {
		this.cardSet = cardSet;
		busy = false;
		refreshView(this);
	}

	final CardSet getCardSet() {
		return cardSet;
	}

	static void setBusy(UpgradeScreen screen, boolean busy) {
		screen.busy = busy;
	}

	static Action getAction(UpgradeScreen screen) {
		return screen.action;
	}

	/** Waiting shows no buttons; otherwise upgrade and close. */
	static void refreshView(UpgradeScreen screen) {
		if (screen.busy) {
			screen.leftButton = null;
			screen.rightButton = null;
		} else {
			screen.leftButton = new Button("N\u00e2ng c\u1ea5p", new UpgradeConfirmAction(screen));
			screen.rightButton = new Button(Strings.closeLabel(), new BackAction2());
		}
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		int y = MainCanvas.halfHeight - 45;
		Frame.drawPanel(10, y, MainCanvas.screenWidth - 20, 90, g);
		if (cardSet != null) {
			Font.title.drawString(g, cardSet.name, MainCanvas.halfWidth, y + 10, 2);
			Font.normal.drawString(g, "C\u1ea5p " + cardSet.level + " -> " + (cardSet.level + 1), MainCanvas.halfWidth,
					y + 35, 2);
			Font.normal.drawString(g, busy ? Strings.waiting() : "N\u00e2ng c\u1ea5p b\u1ed9 s\u01b0u t\u1eadp?",
					MainCanvas.halfWidth, y + 58, 2);
		}
		super.paint(g);
	}
}
