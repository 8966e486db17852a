/*
 * Singleton dialog for upgrading one collection. setCollection stores the collection, clears the
 * busy flag and rebuilds the soft keys, and paint draws the collection's name, its current and
 * next level, and its xu and luong cost. While a request is out, callers set busy through setBusy
 * and then call refreshView, which removes the left button; setBusy by itself does not rebuild the
 * keys.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The upgrade dialog of a collection: its level and costs; Upgrade sends the request (55, sub 1)
 * and waits for the reply.
 */
public final class UpgradeScreen extends Screen {
	public static UpgradeScreen instance;
	private Collection collection;
	private boolean busy;
	private final Action4 action = new UpgradeRequestAction(this);

	static {
		instance = new UpgradeScreen();
	}

	public final void setCollection(Collection collection) {
		this.collection = collection;
		busy = false;
		refreshView(this);
	}

	final Collection getCollection() {
		return collection;
	}

	static void setBusy(UpgradeScreen screen, boolean busy) {
		screen.busy = busy;
	}

	static Action4 getAction(UpgradeScreen screen) {
		return screen.action;
	}

	static void refreshView(UpgradeScreen screen) {
		// While busy is set the left key is null, so the upgrade cannot be sent again until busy
		// is cleared and the view is refreshed.
		screen.leftButton = screen.busy ? null : new Button("Nâng cấp", new ConfirmAction(screen));
		screen.rightButton = new Button(Strings.closeText(), new CloseAction());
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int y = GameCanvas.centerY - 50;
		Draw.drawPanel(10, y, GameCanvas.screenWidth - 20, 90, g);
		if (collection != null) {
			Fonts.bold.drawString(g, collection.name, GameCanvas.centerX, y + 8, 2);
			// The next level is always one above the current one, so level 3 reads "+3 > +4".
			Fonts.body.drawString(g, "Cấp độ: +" + collection.level + " > +" + (collection.level + 1), GameCanvas.centerX, y + 28, 2);
			Fonts.body.drawString(g, "Phí: " + Format.format(collection.xuCost) + " xu + " + Format.format(collection.luongCost) + " lượng",
					GameCanvas.centerX, y + 48, 2);
		}
		if (busy) {
			Fonts.body.drawString(g, Strings.pleaseWait(), GameCanvas.centerX, y + 68, 2);
		}
		super.paint(g);
	}
}
