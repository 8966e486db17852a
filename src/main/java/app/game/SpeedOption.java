/*
 * Slider for game speed, always 10 steps whatever maxValue is passed. apply sets
 * GameCanvas.gameSpeed, recomputes the frame delay and saves the value under speed.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class SpeedOption extends SliderOption {
	SpeedOption(OptionsScreen screen, String label, int value, int maxValue) {
		super(label, value, 10);
	}

	public final void apply() {
		GameCanvas.gameSpeed = this.value;
		GameCanvas.updateFrameDelay();
		Storage.putInt("speed", this.value);
	}
}
