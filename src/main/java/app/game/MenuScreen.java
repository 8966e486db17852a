package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

/**
 * Yes of the leave prompt: closes the connection and goes back to the login screen.
 */
public final class MenuScreen implements Callback {
	public final void run() {
		GameCanvas.hideDialog();
		SocketClient.getInstance().disconnect();
		// The name is cleared before the login screen is shown again.
		TerrainMidlet.myInfo.username = null;
		LoginScreen.current.show();
	}
}
