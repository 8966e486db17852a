/*
 * Check option that sets DrawSettings.useRgb and saves the flag under drawRGB.
 */
package app.game;

public final class DrawRgbOption extends CheckOption {
	DrawRgbOption(OptionsScreen screen, String label, boolean initial) {
		super(label, initial);
	}

	public final void apply() {
		DrawSettings.useRgb = checked;
		// Stored inverted: checked saves 0 and unchecked saves 1, which matches OptionsScreen
		// reading drawRGB == 0 as checked.
		Storage.putInt("drawRGB", checked?0:1);
	}
}
