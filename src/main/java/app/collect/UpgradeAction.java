/*
 * Opens the shared UpgradeScreen dialog for the collection selected on the owning screen. Does
 * nothing when no collections are loaded or the selection is out of range.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class UpgradeAction implements Action4
{
	private CollectionScreen owner;

	public UpgradeAction(CollectionScreen owner)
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
			Collection selected = cols[sel];
			UpgradeScreen upgrade = UpgradeScreen.instance;
			upgrade.setCollection(selected);
			GameCanvas.activeDialog = upgrade;
		}
	}
}
