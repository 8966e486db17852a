package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Menu of the login form: game speed, the two register forms and the server picker.
 */
public final class LoginMenuAction implements Action4 {
	private final LoginScreen screen;

	LoginMenuAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// Built fresh on each press, each action bound to this form.
		Vector items = new Vector();
		items.addElement(new Button(Strings.speedText(), new SpeedAction()));
		items.addElement(new Button(Strings.register(), new SearchSubmitAction(screen)));
		items.addElement(new Button(Strings.newAccountText(), new RegisterAction()));
		items.addElement(new Button(Strings.serverText(), new ServerListAction(screen)));
		// Opens on the first entry; the order above is the order shown.
		GameCanvas.scroller.show(items, 0);
	}
}
