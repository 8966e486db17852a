package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Starts set B's MIDlet headless in this JVM and drives the canvas like a user.
 */
final class Start {
	static GameCanvas canvas;

	static void midlet() throws Exception {
		org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "app.collect.selnoVo.TerrainMidlet"});
		for (int i = 0; i < 100 && !(GameCanvas.scene instanceof LoginScreen); i++) {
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

	/**
	 * Fire through the three setup pages, then waits for the intro to land on the form.
	 */
	static void toLoginForm() throws Exception {
		for (int i = 0; i < 3; i++) {
			key(-5);
		}
		for (int i = 0; i < 300 && (LoginScreen.instance.introActive || LoginScreen.instance.centerButton == null); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
	}
}
