/*
 * Game-speed row from 0 to 10. It sets MainCanvas.speedSetting, recomputes the frame delay, then
 * saves "speed".
 */
package album;

import game.selnoVo3.MainCanvas;

public final class SpeedItem extends ToggleItem {

    SpeedItem(OptionsScreen os, String label, int value,
            int maxValue) {
        super(label, value, 10);
    }

    public final void activate() {
        // Assigned before updateFrameDelay is called.
        MainCanvas.speedSetting = value;
        MainCanvas.updateFrameDelay();
        NumberFormat.saveInt("speed", value);
    }
}
