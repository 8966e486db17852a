/*
 * Vibration row from 0 to 10, saved unscaled under "vibrate", unlike sound.
 */
package album;

public final class VibrateItem extends ToggleItem {

    VibrateItem(OptionsScreen os, String name, int value,
            int max) {
        super(name, value, 10);
    }

    public final void activate() {
        NumberFormat.saveInt("vibrate", value);
    }
}
