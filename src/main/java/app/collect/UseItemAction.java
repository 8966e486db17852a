package app.collect;

public final class UseItemAction implements Action4{
	private InventoryTab owner;

	UseItemAction(InventoryTab tab){
		this.owner=tab;
	}

	/**
	 * Sends item request (1, 0) carrying the instance id of the owner's selected item.
	 */
	public final void run(){
		Network.getInstance().sendItemRequest((byte)1,(byte)0,this.owner.inventory.getSelectedItem().instanceId);
	}
}
