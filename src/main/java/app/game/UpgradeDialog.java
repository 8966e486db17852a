/*
 * Shows one collection item's upgrade panel: its name and level, the two-currency fee, and up to
 * three required items coloured by whether enough are owned. Two flags choose the open overlay,
 * the confirm box or the answer box, and updateButtons rebuilds the soft keys from them. The
 * static setters only change a flag, so updateButtons must run afterwards for the keys to match.
 */
package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog for upgrading a card set of the collection: its level, cost and required items, a
 * confirm box before the request (ConfirmAction2) and a box for the answer.
 */
public final class UpgradeDialog extends Dialog {
	/**
	 * One shared dialog; setItem reuses it for each item.
	 */
	public static UpgradeDialog instance = new UpgradeDialog();
	private ItemInfo item;
	private boolean confirmShown;
	private boolean messageShown;
	private final Animator confirmBox = new Animator();
	private final Animator messageBox = new Animator();

	/**
	 * Closes both overlays and resets their animators, so a new item never opens with the previous
	 * item's confirm or answer box.
	 */
	public final void setItem(ItemInfo item) {
		this.item = item;
		confirmShown = false;
		messageShown = false;
		confirmBox.reset();
		messageBox.reset();
		updateButtons(this);
	}

	public final ItemInfo getItem() {
		return item;
	}

	/**
	 * With no item set, this and the other getters throw NullPointerException.
	 */
	public final int getXuCost() {
		return item.xuCost;
	}

	public final int getLuongCost() {
		return item.luongCost;
	}

	public final DrillRequirement[] getRequirements() {
		return item.requirements;
	}

	public final void dismiss() {
		GameCanvas.hideDialog();
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (item != null) {
			// Leaves 10-pixel margins: on a 240-pixel screen the frame is 220 wide, starting 70
			// above the centre and 130 high.
			int w = GameCanvas.screenWidth - 20;
			int y = GameCanvas.centerY - 70;
			UiRenderer.drawFrame(10, y, w, 130, g);
			g.setColor(0x3A7A38);
			g.fillRect(14, y + 2, GameCanvas.screenWidth - 28, 18);
			FontRenderer.titleFont.drawString(g, "N\u00e2ng c\u1ea5p", GameCanvas.centerX, y + 4, 2);
			FontRenderer.normal.drawString(g, item.name + " +" + item.level, GameCanvas.centerX, y + 26, 2);
			String fee = "Ph\u00ed: " + Storage.format(item.xuCost) + " xu + " + Storage.format(item.luongCost) + " l\u01b0\u1ee3ng";
			FontRenderer.normal.drawString(g, fee, GameCanvas.centerX, y + 46, 2);
			DrillRequirement[] requirements = item.requirements;
			// At most three requirements are drawn, 16 pixels apart from y+66; a null array draws
			// none.
			for (int i = 0; requirements != null && i < requirements.length && i < 3; i++) {
				int owned = getOwnedCount(this, requirements[i].getItemId());
				// The owned count is capped at the requirement, so owning 5 of 3 shows 3/3; the
				// colour still compares the uncapped count.
				String text = requirements[i].getItemName() + ": " + Math.min(owned, requirements[i].getRequiredCount()) + "/" + requirements[i].getRequiredCount();
				(owned >= requirements[i].getRequiredCount() ? FontRenderer.enoughFont : FontRenderer.lackFont).drawString(g, text, GameCanvas.centerX, y + 66 + i * 16, 2);
			}
			if (confirmShown) {
				confirmBox.show("X\u00e1c nh\u1eadn n\u00e2ng c\u1ea5p?");
				confirmBox.draw(g);
			}
			if (messageShown) {
				messageBox.draw(g);
			}
		}
		super.paint(g);
	}

	static void setConfirmShown(UpgradeDialog dialog, boolean shown) {
		dialog.confirmShown = shown;
	}

	static void setMessageShown(UpgradeDialog dialog, boolean shown) {
		dialog.messageShown = shown;
	}

	static Animator getConfirmBox(UpgradeDialog dialog) {
		return dialog.confirmBox;
	}

	static Animator getMessageBox(UpgradeDialog dialog) {
		return dialog.messageBox;
	}

	// The soft keys for the box that is open: the answer, the confirm box, or none.
	static void updateButtons(UpgradeDialog dialog) {
		dialog.leftButton = null;
		dialog.centerButton = null;
		dialog.rightButton = null;
		// The answer box wins over the confirm box when both flags are set, offering only OK.
		if (dialog.messageShown) {
			dialog.rightButton = new MenuItem("OK", new HideAction(dialog));
		} else if (dialog.confirmShown) {
			dialog.leftButton = new MenuItem(TextStrings.cancelLabel(), new CancelAction2(dialog));
			dialog.centerButton = new MenuItem(TextStrings.confirmLabel(), new ConfirmAction2(dialog));
		} else {
			dialog.leftButton = new MenuItem(TextStrings.closeLabel(), new ExitAction((byte) 0));
			// Without an item, or for one that is not upgradable, only the close key is offered.
			if (dialog.item != null && dialog.item.upgradable) {
				dialog.rightButton = new MenuItem("N\u00e2ng c\u1ea5p", new ShowAction(dialog));
			}
		}
	}

	// The count of the first owned item with that id, or 0.
	static int getOwnedCount(UpgradeDialog dialog, int itemId) {
		// Only entries marked owned count, and the first with a matching kind gives the result;
		// later duplicates are ignored.
		Vector items = ImageBank.items;
		for (int i = 0; i < items.size(); i++) {
			Skill owned = (Skill) items.elementAt(i);
			if (owned.owned && owned.kind == itemId) {
				return owned.count;
			}
		}
		return 0;
	}
}
