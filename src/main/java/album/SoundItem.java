/*
 * Volume row from 0 to 10. Applying it scales the value by 10 and sends it to music, Setup and the
 * stored "sound" setting.
 */
package album;

import game.selnoVo3.TerrainMidlet;

public final class SoundItem extends ToggleItem {

    SoundItem(OptionsScreen os, String label, int value,
            int maxValue) {
        // The cap is always 10, whatever maxValue is passed.
        super(label, value, 10);
    }

    public final void activate() {
        // Value 7 becomes volume 70.
        TerrainMidlet.setMusicVolume(value * 10);
        Setup.setVolume(value * 10);
        NumberFormat.saveInt("sound", value * 10);
    }
}
