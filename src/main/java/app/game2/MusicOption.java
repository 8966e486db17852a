/*
 * Music volume slider with a fixed top of 10 steps; activation scales the step to 0..100, e.g.
 * step 7 becomes 70.
 */
package app.game2;

import game.selnoVo4.TerrainMidlet;

/**
 * Music volume slider option.
 */
public final class MusicOption extends SliderOption {

    MusicOption(OptionsMenu parent, String label, int value, int steps) {
        super(label, value, 10);
    }

    public final void activate() {
        TerrainMidlet.setMusicVolume(value * 10);
        SoundManager.setVolume(value * 10);
        // Stored already scaled, so OptionsMenu divides by 10 when rebuilding the slider.
        SpriteUtil.writeInt("sound", value * 10);
    }
}
