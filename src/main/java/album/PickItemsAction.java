package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * Opens the quantity picker on the owned items; the counts chosen there mark them in the
 * inventory.
 */
public final class PickItemsAction implements Action {

	private final ItemHolder holder;

	PickItemsAction(ItemHolder holder) {
		this.holder = holder;
	}

	public final void run() {
		Vector items = OwnedItems.items;
		// Only owned item ids can be picked; an empty item list allows none.
		int[] ids = new int[items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Equipment) items.elementAt(i)).id;
		}
		ItemPickMenu picker = new ItemPickMenu();
		picker.setAllowedTypes(ids);
		picker.open(holder.item);
		// Replaces any open popup instead of stacking on it.
		MainCanvas.currentPopup = picker;
	}
}
