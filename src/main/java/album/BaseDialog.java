package album;

import javax.microedition.lcdui.Graphics;

/**
 * A popup shown as MainCanvas.currentPopup; while it is open it takes all input. The base class
 * runs and draws its three soft-key buttons.
 */
public class BaseDialog {

	public Button leftButton;
	public Button centerButton;
	public Button rightButton;

	/**
	 * Runs once per frame while the popup is open; subclasses may do their own step before calling
	 * this.
	 */
	public void update() {
		handleInput();
	}

	public void handleInput() {
		Frame.runButtons(leftButton, centerButton, rightButton);
	}

	public void paint(Graphics g) {
		Frame.paintButtons(g, leftButton, centerButton, rightButton);
	}

	/**
	 * Does nothing here; popups with text entry take raw key codes.
	 */
	public void keyPressed(int keyCode) {
	}
}
