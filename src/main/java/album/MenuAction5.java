/*
 * Fills the shared side menu with a buy entry for each currency the selected item has a price in,
 * xu first, then lượng.
 */
package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The item shop's menu: the ways the selected item can be bought.
 */
public final class MenuAction5 implements Action {

	private final Cache cache;
	private final Button itemMenu;
	private final Button buyLuongButton;
	private final Button buyXuButton;

	MenuAction5(Cache cache, Button itemMenu, Button buyLuongButton, Button buyXuButton) {
		this.cache = cache;
		this.itemMenu = itemMenu;
		this.buyLuongButton = buyLuongButton;
		this.buyXuButton = buyXuButton;
	}

	public final void run() {
		Equipment item = cache.getSelectedItem();
		Vector entries = new Vector();
		// A price of -1 means that currency is not offered; an item with neither gets an empty
		// menu.
		if (item.xuPrice != -1) {
			entries.addElement(buyXuButton);
		}
		if (item.luongPrice != -1) {
			entries.addElement(buyLuongButton);
		}
		MainCanvas.sideMenu.show(entries, 0);
	}
}
