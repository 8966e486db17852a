package app.game2;

public final class VibrateOption extends SliderOption {

    VibrateOption(OptionsMenu parent, String lbl, int val, int steps) {
        super(lbl, val, 10);
    }

    public final void activate() {
        SpriteUtil.setSetting("vibrate", value);
    }
}
