package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * The login screen's "Menu": register, game speed and options.
 */
public final class MenuCommandAction implements Callback {
	private final LoginScreen screen;

	MenuCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Vector items = new Vector();
		items.addElement(new MenuItem(TextStrings.registerLabel(), new SubmitNameAction(screen)));
		items.addElement(new MenuItem(TextStrings.speedLabel(), new SpeedOptionAction()));
		items.addElement(new MenuItem(TextStrings.optionsTitle(), new OpenOptionsAction()));
		GameCanvas.listMenu.open(items);
	}
}
