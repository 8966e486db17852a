/*
 * Opens the shared number picker for game speed, starting at the stored setting plus one, with
 * confirm and cancel actions.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class SpeedSettingAction implements Action {
	
	SpeedSettingAction() {
	}
	
	public final void run() {
		MainCanvas.numberPicker.setup("T\u1ed1c \u0111\u1ed9 game (1-10)", MainCanvas.speedSetting + 1, new ConfirmSpeedAction(), new CancelAction());
		MainCanvas.currentPopup = MainCanvas.numberPicker;
	}
}
