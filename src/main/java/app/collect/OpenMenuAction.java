/*
 * Opens a scroller menu for the inventory's selected item that holds the screen's item action
 * button and a button that sends a use request.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

public final class OpenMenuAction implements Action4{
	final InventoryScreen panel;

	OpenMenuAction(InventoryScreen panel){
		this.panel=panel;
	}

public final void execute(){
		Vector menu=new Vector();
		menu.addElement(this.panel.actionButton);
		menu.addElement(new Button(Strings.menuActionText(),new UseItemAction(this)));
		GameCanvas.scroller.show(menu,0);
	}
}
