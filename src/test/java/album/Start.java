package album;

import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Image;

/**
 * Starts set A headless in the emulator as the README's start does (empty in-memory record
 * store) and drives its canvas.
 */
final class Start {

	interface Check {
		boolean ok();
	}

	static void midlet() throws Exception {
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "game.selnoVo3.TerrainMidlet" });
		waitFor(new Check() {
			public boolean ok() {
				return MainCanvas.instance != null && MainCanvas.world == LoginScreen.instance
						&& LoginScreen.instance != null;
			}
		});
	}

	static void waitFor(Check check) throws InterruptedException {
		for (int i = 0; i < 1000 && !check.ok(); i++) {
			Thread.sleep(10);
		}
		assertTrue(check.ok());
	}

	static void frames(int n) throws InterruptedException {
		int end = MainCanvas.frameCounter + n;
		while (MainCanvas.frameCounter < end && MainCanvas.frameCounter >= end - n) {
			Thread.sleep(5);
		}
	}

	static void key(int code) throws InterruptedException {
		MainCanvas.instance.leyPressed(code);
		MainCanvas.instance.leyReleased(code);
		frames(2);
	}

	/** Paints one frame off screen, so a drawing fault fails the test. */
	static void paint() {
		MainCanvas.instance.PAINT(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
	}
}
