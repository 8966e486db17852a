/*
 * Slider of 10 steps whose apply saves the raw step under the key vibrate, unscaled.
 */
package app.game;

public final class VibrateOption extends SliderOption {
	VibrateOption(OptionsScreen screen, String label, int value, int maxValue) {
		super(label, value, 10);
	}

	public final void apply() {
		Storage.putInt("vibrate", this.value);
	}
}
