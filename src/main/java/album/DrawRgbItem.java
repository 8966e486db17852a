/*
 * Switch row for RGB drawing; applies the flag to Drawing and saves it.
 */
package album;

public final class DrawRgbItem extends SwitchItem {

    DrawRgbItem(OptionsScreen os, String label, boolean enabled) {
        super(label, enabled);
    }

    public final void activate() {
        Drawing.rgbEnabled = enabled;
        // Stored inverted: enabled saves 0, disabled saves 1, and OptionsScreen reads 0 as
        // enabled.
        NumberFormat.saveInt("drawRGB", enabled ? 0 : 1);
    }
}
