package app.game;

import game.selnoVo.GameCanvas;

/**
 * The inventory menu's pick entry: the item pick dialog for the selected item, offering the
 * usable items.
 */
public final class PickItemsAction implements Callback {
	private final ItemGridScreen screen;

	PickItemsAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The ids of all usable items are collected before the dialog opens.
		int[] ids = new int[ItemList.items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Skill) ItemList.items.elementAt(i)).id;
		}
		ItemMenu menu = new ItemMenu();
		menu.open(screen.getSelectedItem());
		// The menu then offers only these ids.
		menu.setFilter(ids);
		GameCanvas.activeDialog = menu;
	}
}
