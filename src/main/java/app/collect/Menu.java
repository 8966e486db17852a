package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * The in-game menu: a popup list to go on, leave for the room or disconnect.
 */
public final class Menu {
	public static final Menu instance = new Menu();

	public final void open() {
		Vector items = new Vector();
		items.addElement(new Button(Strings.backText(), new ReturnToMapAction()));
		items.addElement(new Button(Strings.getMenuLabel(), new ResetModeAction()));
		items.addElement(new Button(Strings.closeText(), new ExitAction()));
		GameCanvas.scroller.show(items, 0);
	}

	public final void close() {
		GameCanvas.scroller.visible = false;
	}
}
