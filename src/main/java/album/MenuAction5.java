package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The item shop's menu: the ways the selected item can be bought.
 */
public final class MenuAction5 implements Action {

	private final Cache cache;
	private final Button itemMenu;
	private final Button returnButton;
	private final Button useButton;

	MenuAction5(Cache cache, Button itemMenu, Button returnButton, Button useButton) {
		this.cache = cache;
		this.itemMenu = itemMenu;
		this.returnButton = returnButton;
		this.useButton = useButton;
	}

	public final void run() {
		Equipment item = cache.getSelectedItem();
		Vector entries = new Vector();
		if (item.price != -1) {
			entries.addElement(useButton);
		}
		if (item.sellPrice != -1) {
			entries.addElement(returnButton);
		}
		MainCanvas.sideMenu.show(entries, 0);
	}
}
