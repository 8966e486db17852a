/*
 * Slider of 10 steps. apply multiplies by 10, so step 7 sets the music volume and Bootstrap volume
 * to 70 and saves 70 under sound.
 */
package app.game;

import game.selnoVo.TerrainMidlet;

public final class VolumeOption extends SliderOption {
	VolumeOption(OptionsScreen screen, String label, int value, int maxValue) {
		super(label, value, 10);
	}

	public final void apply() {
		TerrainMidlet.setMusicVolume(this.value * 10);
		Bootstrap.setVolume(this.value * 10);
		Storage.putInt("sound", this.value * 10);
	}
}
