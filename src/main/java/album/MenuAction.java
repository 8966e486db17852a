package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The equipment shop's menu when an item has both prices: buy with xu or with lượng.
 */
public final class MenuAction implements Action {

	private final Button first;
	private final Button second;

	MenuAction(Button first, Button second) {
		this.first = first;
		this.second = second;
	}

	public final void run() {
		Vector entries = new Vector();
		entries.addElement(first);
		entries.addElement(second);
		// The entries are shown in the order given: first, then second.
		MainCanvas.sideMenu.show(entries, 0);
	}
}
