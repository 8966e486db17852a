/*
 * Hides the active dialog through GameCanvas; the byte constructor ignores its value and delegates
 * to the private one.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ReturnAction implements Action4
{
	private ReturnAction()
	{
	}

	public final void execute()
	{
		GameCanvas.hideDialog();
		return;
	}

	// Hàm tạo dùng từ ItemDetailScreen
	ReturnAction(byte marker)
	{
		this();
	}
}
