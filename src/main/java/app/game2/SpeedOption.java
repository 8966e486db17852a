package app.game2;

import game.selnoVo4.GameCanvas;

public final class SpeedOption extends SliderOption {

    SpeedOption(OptionsMenu parent, String lbl, int val, int steps) {
        super(lbl, val, 10);
    }

    public final void activate() {
        GameCanvas.speed = value;
        GameCanvas.updateFrameDelay();
        SpriteUtil.setSetting("speed", value);
    }
}
