package album;

public final class DrawRgbItem extends SwitchItem {

    DrawRgbItem(OptionsScreen os, String label, boolean flag) {
        super(label, flag);
    }

    public final void activate() {
        Drawing.rgbEnabled = enabled;
        NumberFormat.saveInt("drawRGB", enabled ? 0 : 1);
    }
}
