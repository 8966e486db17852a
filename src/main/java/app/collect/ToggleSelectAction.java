package app.collect;

public final class ToggleSelectAction implements Action4{
	private final InventoryScreen panel;
	ToggleSelectAction(InventoryScreen panel){
		this.panel=panel;
	}

	/**
	 * Closes the quantity picker while it is open, keeping the amount; does nothing when the list
	 * is empty, or when there is no selected item.
	 */
	public final void execute(){
		if(this.panel.useMode){
			this.panel.useMode=false;
			return;
		}
		if(this.panel.items.isEmpty()){
			return;
		}
		Icon icon;
		if((icon=this.panel.getSelectedItem())==null){
			return;
		}
		icon.selectedCount=1;
		// stacks open the quantity picker, single items just toggle
		if(icon.quantity>1){
			this.panel.useMode=true;
			this.panel.amount=1;
			icon.selected=true;
			return;
		}
		icon.selected=!icon.selected;
	}
}
