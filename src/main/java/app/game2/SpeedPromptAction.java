/*
 * Opens the slider at speed plus one with apply and close callbacks; ApplySpeedAction subtracts
 * one again, so the range 1-10 maps to speeds 0-9.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class SpeedPromptAction implements Callback
{
	SpeedPromptAction()
	{
	}

	public final void perform()
	{
		GameCanvas.slider.show("T\u1ed1c \u0111\u1ed9 game (1-10)", GameCanvas.speed + 1, new ApplySpeedAction(), new ReturnToGameAction());
		GameCanvas.activeDialog = GameCanvas.slider;
	}
}
