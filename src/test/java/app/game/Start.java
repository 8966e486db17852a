package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.function.BooleanSupplier;

/**
 * Starts set C's MIDlet headless in this JVM and drives the canvas like a user.
 */
final class Start {
	static GameCanvas canvas;
	static int port;

	static void midlet() throws Exception {
		// The system class loader lets tests read the MIDlet's static fields directly.
		org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo.TerrainMidlet"});
		// Waits up to 100 × 50 ms = 5 s and carries on even if the login screen has not appeared.
		for (int i = 0; i < 100 && !(GameCanvas.hud instanceof LoginScreen); i++) {
			Thread.sleep(50);
		}
		canvas = GameCanvas.instance;
	}

	static void key(int code) throws Exception {
		canvas.keyPressed(code);
		// Pauses of 120 ms after the press and after the release give the canvas thread time to
		// handle each event.
		Thread.sleep(120);
		canvas.keyReleased(code);
		Thread.sleep(120);
	}

	// A tap as the host hands it on: press and release at one point.
	static void tap(int x, int y) throws Exception {
		canvas.pointerPressed(x, y);
		Thread.sleep(120);
		canvas.pointerReleased(x, y);
		Thread.sleep(120);
	}

	static void type(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Characters are sent as key codes with no pause in between.
			canvas.keyPressed(text.charAt(i));
			canvas.keyReleased(text.charAt(i));
		}
	}

	static void until(BooleanSupplier condition) throws Exception {
		// Polls up to 200 × 50 ms = 10 s and returns without failing; callers assert afterwards.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	// An int field of an object, private or not.
	static int field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(owner);
	}

	// The text of the canvas's message box.
	static String shown() {
		try {
			java.lang.reflect.Field lines = DialogFactory.class.getDeclaredField("lines");
			lines.setAccessible(true);
			return String.join(" ", (String[]) lines.get(GameCanvas.dialog));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// Fire through the three setup pages, then wait for the intro to land on the form.
	static void toLoginForm() throws Exception {
		for (int i = 0; i < 3; i++) {
			key(-5);
		}
		LoginScreen login = LoginScreen.current;
		// Waits up to 15 s for the intro to end and the form's command to appear, then 300 ms
		// more.
		for (int i = 0; i < 300 && (login.intro || login.centerCommand == null); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
	}

	// Starts the stand-in and the MIDlet and logs a new player in; the home screen follows.
	static void login(String name) throws Exception {
		// Port 0 is passed to the stub server, and the port it returns is the one the client uses.
		port = stub.GameServer.start(0);
		midlet();
		toLoginForm();
		// Set before fire sends the login.
		TerrainMidlet.serverPort = port;
		type(name);
		// Down moves from the name field to the password field.
		key(-2);
		type("pw");
		key(-5);
		until(() -> GameCanvas.hud == MainMenu.instance);
	}

	// Opens an entry of the home screen with the arrow keys and fire.
	static void home(int entry) throws Exception {
		until(() -> GameCanvas.hud == MainMenu.instance && GameCanvas.activeDialog == null);
		// At most seven down presses are made, so the entry must be within reach.
		for (int i = 0; i < 7 && MainMenu.instance.selected != entry; i++) {
			key(-2);
		}
		key(-5);
	}
}
