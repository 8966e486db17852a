package app.game;

import game.selnoVo.GameCanvas;

/**
 * Starts set C's MIDlet headless in this JVM and drives the canvas like a user.
 */
final class Start {
	static GameCanvas canvas;

	static void midlet() throws Exception {
		org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo.TerrainMidlet"});
		for (int i = 0; i < 100 && !(GameCanvas.hud instanceof LoginScreen); i++) {
			Thread.sleep(50);
		}
		canvas = GameCanvas.instance;
	}

	static void key(int code) throws Exception {
		canvas.leyPressed(code);
		Thread.sleep(120);
		canvas.leyReleased(code);
		Thread.sleep(120);
	}

	// Fire through the three setup pages, then wait for the intro to land on the form.
	static void toLoginForm() throws Exception {
		for (int i = 0; i < 3; i++) {
			key(-5);
		}
		LoginScreen login = LoginScreen.current;
		for (int i = 0; i < 300 && (login.intro || login.centerCommand == null); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
	}
}
