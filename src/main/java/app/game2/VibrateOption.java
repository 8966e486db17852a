/*
 * Vibration slider with a top of 10; activation only saves the raw step value.
 */
package app.game2;

public final class VibrateOption extends SliderOption {

    VibrateOption(OptionsMenu parent, String label, int value, int steps) {
        super(label, value, 10);
    }

    public final void activate() {
        SpriteUtil.writeInt("vibrate", value);
    }
}
