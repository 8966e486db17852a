/*
 * Sends an item request with the selected inventory item's instance id.
 */
package app.collect;

public final class UseItemAction implements Action4{
	private OpenMenuAction owner;

	UseItemAction(OpenMenuAction owner){
		this.owner=owner;
	}

	public final void execute(){
		Network.getInstance().sendItemRequest((byte)1,(byte)0,this.owner.panel.getSelectedItem().instanceId);
	}
}
