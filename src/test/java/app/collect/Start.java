package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

/**
 * Starts the app.collect MIDlet headless in this JVM and drives the canvas like a user.
 */
final class Start {
	static GameCanvas canvas;
	static int port;

	interface Condition {
		boolean met() throws Exception;
	}

	/**
	 * Waits up to 100 × 50 ms = 5 s for the login screen, but does not fail if it never comes.
	 */
	static void midlet() throws Exception {
		org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "app.collect.selnoVo.TerrainMidlet"});
		for (int i = 0; i < 100 && !(GameCanvas.scene instanceof LoginScreen); i++) {
			Thread.sleep(50);
		}
		canvas = GameCanvas.instance;
	}

	/**
	 * The sleeps give the game loop time to see the press and the release as separate events.
	 */
	static void key(int code) throws Exception {
		canvas.keyPressed(code);
		Thread.sleep(120);
		canvas.keyReleased(code);
		Thread.sleep(120);
	}

	static void keys(int code, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			key(code);
		}
	}

	/**
	 * A short tap at (x, y): press, a few frames, release, a few frames.
	 */
	static void tap(int x, int y) throws Exception {
		canvas.pointerPressed(x, y);
		Thread.sleep(120);
		canvas.pointerReleased(x, y);
		Thread.sleep(120);
	}

	/**
	 * A field of an object (or a static one of a class), private or not.
	 */
	static Object field(Object owner, String name) throws Exception {
		Class c = owner instanceof Class ? (Class) owner : owner.getClass();
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	static void type(String text) throws Exception {
		for (int i = 0; i < text.length(); i++) {
			key(text.charAt(i));
		}
	}

	/**
	 * Waits up to 5 s for the condition; false if it never held.
	 */
	static boolean until(Condition c) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (c.met()) {
				return true;
			}
			Thread.sleep(50);
		}
		// This last check lets a condition met during the final sleep still count.
		return c.met();
	}

	/**
	 * Fire through the three setup pages, then waits for the intro to land on the form.
	 */
	static void toLoginForm() throws Exception {
		for (int i = 0; i < 3; i++) {
			key(-5);
		}
		// Waits up to 300 × 50 ms = 15 s for the intro to end and the form's button to exist.
		for (int i = 0; i < 300 && (LoginScreen.instance.introActive || LoginScreen.instance.centerButton == null); i++) {
			Thread.sleep(50);
		}
		// Another 300 ms lets more frames pass before any key is sent.
		Thread.sleep(300);
	}

	/**
	 * The stand-in server on a free port, the client pointed at it.
	 */
	static void server() {
		// The server starts once per JVM, and later calls reuse its port.
		if (port == 0) {
			port = stub.GameServer.start(0);
		}
		TerrainMidlet.serverPort = port;
		TerrainMidlet.serverHost = "127.0.0.1";
	}

	/**
	 * The text of the canvas's message box when it is the open dialog, else null.
	 */
	static String dialog() throws Exception {
		if (GameCanvas.activeDialog != GameCanvas.dialogBox) {
			return null;
		}
		// Reads the private field lines, so renaming it in Dialog breaks every dialog check.
		java.lang.reflect.Field f = Dialog.class.getDeclaredField("lines");
		f.setAccessible(true);
		String[] lines = (String[]) f.get(GameCanvas.dialogBox);
		// Lines are joined with single spaces, so a wrapped message compares as one sentence.
		StringBuffer text = new StringBuffer(lines[0]);
		for (int i = 1; i < lines.length; i++) {
			text.append(' ').append(lines[i]);
		}
		return text.toString();
	}

	/**
	 * Waits for the message box with this text.
	 */
	static boolean dialogSays(final String text) throws Exception {
		return until(() -> text.equals(dialog()));
	}

	/**
	 * A first start against the stand-in: the setup pages, name and password typed, login, the
	 * home screen.
	 */
	static void login(String user, String password) throws Exception {
		midlet();
		toLoginForm();
		server();
		type(user);
		key(-2);
		type(password);
		key(-5);
		// Throws rather than returning false, so a failed login stops the class in its setup.
		if (!until(() -> GameCanvas.scene == HomeScreen.instance && GameCanvas.activeDialog == null)) {
			throw new AssertionError("no home screen");
		}
	}

	/**
	 * Entry i of the home screen's list (fire opens the list when it is closed).
	 */
	static void home(int entry) throws Exception {
		if (!GameCanvas.scroller.visible) {
			key(-5);
		}
		int from = GameCanvas.scroller.selectedIndex;
		// Moves by the difference from the current selection: -1 toward lower indexes, -2 toward
		// higher ones.
		keys(entry < from ? -1 : -2, Math.abs(entry - from));
		key(-5);
	}
}
