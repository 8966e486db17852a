package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the empty-password box: closes it and puts the focus on the password.
 */
public final class Action2 implements Action4 {
	private final LoginScreen screen;

	Action2(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.hideDialog();
		// Index 1 is the password field; both flags change so only it looks focused.
		screen.focusIndex = 1;
		screen.userPanel.focused = false;
		screen.passPanel.focused = true;
	}
}
