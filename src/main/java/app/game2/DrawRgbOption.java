/*
 * Applies the RGB drawing checkbox to RenderSettings and saves it in inverted form: 0 when
 * enabled, 1 when disabled.
 */
package app.game2;

/**
 * Toggle option for RGB rendering.
 */
public final class DrawRgbOption extends CheckOption {

    DrawRgbOption(OptionsMenu parent, String label, boolean checked) {
        super(label, checked);
    }

    public final void activate() {
        RenderSettings.drawRgb = enabled;
        // OptionsMenu treats a stored 0 as checked, so this inversion must stay in step with that
        // read.
        SpriteUtil.writeInt("drawRGB", enabled ? 0 : 1);
    }
}
