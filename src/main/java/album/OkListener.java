package album;

import game.selnoVo3.MainCanvas;

/**
 * OK of the registration's "no password" message.
 */
public final class OkListener implements Action {

	private final LoginScreen form;

	OkListener(LoginScreen form) {
		this.form = form;
	}

	/**
	 * Closes the popup and nothing more; the form stays as it was.
	 */
	public final void run() {
		MainCanvas.closePopup();
	}
}
