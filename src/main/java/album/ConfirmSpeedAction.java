/*
 * Applies the speed chosen in the shared number picker: it stores the setting, updates the frame
 * delay, saves it under "speed" and closes the popup.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class ConfirmSpeedAction implements Action {
	
	ConfirmSpeedAction() {
	}
	
	public final void run() {
		// The picker value is one more than the stored setting, which undoes the +1 that
		// SpeedSettingAction adds when it opens the picker.
		MainCanvas.speedSetting = MainCanvas.numberPicker.getValue() - 1;
		MainCanvas.updateFrameDelay();
		NumberFormat.saveInt("speed", MainCanvas.speedSetting);
		MainCanvas.closePopup();
	}
}
