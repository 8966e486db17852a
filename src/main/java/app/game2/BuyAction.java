/*
 * Trades one unit of the owning screen's current item, with its id narrowed to a byte.
 */
package app.game2;

public final class BuyAction implements Callback
{
	private ItemOptions owner;

	BuyAction(ItemOptions owner)
	{
		this.owner = owner;
	}

	public final void perform()
	{
		Profile.getInstance().trade((byte)owner.achievements.currentItem().itemId, (byte)1, (byte)-1);
	}
}
