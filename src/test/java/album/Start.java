package album;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

/**
 * Starts game.selnoVo3.TerrainMidlet headless in the emulator as the README's start does (empty
 * in-memory record store) and drives its canvas; logs in against the stand-in server.
 */
final class Start {

	interface Check {
		boolean ok();
	}

	static void midlet() throws Exception {
		// The system class loader lets the tests read the same static fields the MIDlet sets.
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "game.selnoVo3.TerrainMidlet" });
		waitFor(new Check() {
			public boolean ok() {
				return MainCanvas.instance != null && MainCanvas.world == LoginScreen.instance
						&& LoginScreen.instance != null;
			}
		});
	}

	/**
	 * A first start up to the login form, pointed at a stand-in: the setup pages at speed 9 (12 ms
	 * frames), then the intro.
	 */
	static LoginScreen form() throws Exception {
		midlet();
		// Port 0 lets the server take a free port, and the port it got is the one the MIDlet
		// connects to.
		TerrainMidlet.serverPort = stub.GameServer.start(0);
		for (int i = 0; i < 3; i++) {
			key(-4);
		}
		key(-5);
		key(-5);
		key(-5);
		final LoginScreen login = LoginScreen.instance;
		waitFor(new Check() {
			public boolean ok() {
				// Each poll also paints one frame while the intro scrolls.
				paint();
				return !login.scrolling;
			}
		});
		frames(40);
		return login;
	}

	/** Logs in a new player from the form; the home screen follows. */
	static void login(String name) throws Exception {
		form();
		type(name);
		key(-2);
		type("pw");
		key(-5);
		waitFor(new Check() {
			public boolean ok() {
				return MainCanvas.world == Command.instance;
			}
		});
	}

	/** Opens entry n of the home screen. */
	static void home(int n) throws Exception {
		assertSame(Command.instance, MainCanvas.world);
		while (Command.instance.selected != n) {
			key(-2);
		}
		key(-5);
	}

	static void waitFor(Check check) throws InterruptedException {
		// Polls up to 1000 times, 10 ms apart, for about 10 s. The final check asserts, so a
		// timeout fails the test.
		for (int i = 0; i < 1000 && !check.ok(); i++) {
			Thread.sleep(10);
		}
		assertTrue(check.ok());
	}

	static void frames(int n) throws InterruptedException {
		int end = MainCanvas.frameCounter + n;
		// The second condition ends the wait if the counter falls below its start, as on a reset.
		// If end overflows, the first condition is already false. Either way the loop cannot spin
		// forever.
		while (MainCanvas.frameCounter < end && MainCanvas.frameCounter >= end - n) {
			Thread.sleep(5);
		}
	}

	static void key(int code) throws InterruptedException {
		MainCanvas.instance.keyPressed(code);
		MainCanvas.instance.keyReleased(code);
		// Two frames let the canvas act on the key before the next step.
		frames(2);
	}

	/** A short tap at x, y, as the host sends it. */
	static void tap(int x, int y) throws InterruptedException {
		MainCanvas.instance.pointerPressed(x, y);
		MainCanvas.instance.pointerReleased(x, y);
		frames(2);
	}

	static void type(String text) throws InterruptedException {
		for (int i = 0; i < text.length(); i++) {
			// Each character is sent as its own key code.
			key(text.charAt(i));
		}
	}

	/** Paints one frame off screen, so a drawing fault fails the test. */
	static void paint() {
		MainCanvas.instance.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
	}

	/** The text of the shared dialog when it is the open popup, else "". */
	static String dialog() throws Exception {
		// Any other popup, or no popup, gives "", so message() keeps waiting.
		if (MainCanvas.currentPopup != MainCanvas.dialog) {
			return "";
		}
		String[] lines = (String[]) field(MainCanvas.dialog, "lines");
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			// Lines are joined with one space, so a search can match across a wrap.
			text.append(i == 0 ? "" : " ").append(lines[i]);
		}
		return text.toString();
	}

	/** A private field's value, for what the screens only draw. */
	static Object field(Object owner, String name) throws Exception {
		// Only fields declared on the owner's own class are found, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Waits for the shared dialog to show the text. */
	static void message(final String part) throws Exception {
		waitFor(new Check() {
			public boolean ok() {
				try {
					return dialog().indexOf(part) >= 0;
				} catch (Exception e) {
					// A failed read counts as the text not being shown yet.
					return false;
				}
			}
		});
	}
}
