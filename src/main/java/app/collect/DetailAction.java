/*
 * Opens an ItemDetailScreen dialog for the item at the owning screen's selected index, as a second
 * tap on a selected row does. Does nothing unless both the collections and the items cover that
 * index.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class DetailAction implements Action4
{
	private CollectionScreen owner;

	public DetailAction(CollectionScreen owner)
	{
		this.owner = owner;
	}

	public final void execute()
	{
		Collection[] cols =
			CollectionScreen.getCollections(owner);
		int sel = CollectionScreen.getSelected(owner);
		if (cols != null && sel < cols.length)
		{
			Item[] items =
				CollectionScreen.getItems(owner);
			if (items != null && sel < items.length)
			{
				ItemDetailScreen detail = new ItemDetailScreen();
				detail.setItem(items[sel]);
				GameCanvas.activeDialog = detail;
			}
		}
	}
}
