/*
 * Stores the slider value minus one as the game speed, refreshes frame timing, saves it as
 * "speed", and closes the dialog.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class ApplySpeedAction implements Callback
{
	ApplySpeedAction()
	{
	}

	public final void perform()
	{
		int value = GameCanvas.slider.getValue();
		GameCanvas.speed = value - 1;
		GameCanvas.updateFrameDelay();
		SpriteUtil.writeInt("speed", GameCanvas.speed);
		GameCanvas.closeDialog();
	}
}
