/*
 * Closes the open dialog without applying anything.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class ReturnToGameAction implements Callback
{
	ReturnToGameAction()
	{
	}

	public final void perform()
	{
		GameCanvas.closeDialog();
	}
}
