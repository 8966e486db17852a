package album;

import game.selnoVo3.MainCanvas;

/**
 * Shows the held item in the item detail popup.
 */
public final class ShowDetailAction implements Action {

	private final ItemHolder holder;

	ShowDetailAction(ItemHolder holder) {
		this.holder = holder;
	}

	public final void run() {
		ItemDetailScreen detail = new ItemDetailScreen();
		detail.setItem(holder.item);
		MainCanvas.currentPopup = detail;
	}
}
