/*
 * Closes the popup that is currently showing whenever this action runs.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class CancelAction implements Action {
	
	CancelAction() {
	}
	
	public final void run() {
		MainCanvas.closePopup();
	}
}
