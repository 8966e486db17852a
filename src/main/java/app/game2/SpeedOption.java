/*
 * Game speed slider with a top of 10: it sets GameCanvas.speed, recomputes the frame delay and
 * saves the value.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class SpeedOption extends SliderOption {

    SpeedOption(OptionsMenu parent, String label, int value, int steps) {
        super(label, value, 10);
    }

    public final void activate() {
        GameCanvas.speed = value;
        GameCanvas.updateFrameDelay();
        SpriteUtil.writeInt("speed", value);
    }
}
