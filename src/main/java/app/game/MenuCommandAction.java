/*
 * Builds the login screen's menu as four commands in a fixed order (register, speed, options,
 * server), each paired with its callback, and hands the list to the canvas's list menu.
 */
package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * The login screen's "Menu": register, game speed, options and server.
 */
public final class MenuCommandAction implements Callback {
	private final LoginScreen screen;

	MenuCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Vector items = new Vector();
		// The register and server entries get the login screen, so they can read its fields and
		// change its state when chosen.
		items.addElement(new MenuItem(TextStrings.registerLabel(), new SubmitNameAction(screen)));
		items.addElement(new MenuItem(TextStrings.speedLabel(), new SpeedOptionAction()));
		items.addElement(new MenuItem(TextStrings.optionsTitle(), new OpenOptionsAction()));
		// Unlike the other entries, this label is a literal rather than a TextStrings lookup.
		items.addElement(new MenuItem("M\u00e1y ch\u1ee7", new ServerPickAction(screen)));
		GameCanvas.listMenu.open(items);
	}
}
