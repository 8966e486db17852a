package game;

import static org.junit.Assert.assertTrue;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The game started headless with the stand-in server of stubs/, driven like a user.
 */
final class Play {
    static void start() throws Exception {
        // Port 0 lets the server take a free port. The game is pointed at it once the login screen
        // is up.
        int port = stub.GameServer.start(0);
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo2.TerrainMidlet"});
        until(() -> LoginScreen.instance != null && MainCanvas.hud == LoginScreen.instance);
        TerrainMidlet.serverPort = port;
    }

    /** Fire through the setup pages and hurry the intro to the form. */
    static LoginScreen toForm() throws Exception {
        LoginScreen screen = LoginScreen.instance;
        // These loops have no limit, so a page that never advances hangs the run.
        while (screen.state < 3) {
            key(-5);
        }
        while (screen.scrolling) {
            key(-7);
        }
        return screen;
    }

    /** Logs in from the form and waits for the home screen. */
    static void login(String user, String password) throws Exception {
        LoginScreen screen = toForm();
        screen.userField.setText(user);
        screen.passField.setText(password);
        key(-5);
        until(() -> Protocol.instance != null && MainCanvas.hud == Protocol.instance);
    }

    /** Moves the home screen's selection to the entry and opens it. */
    static void home(int entry) throws Exception {
        // At most one press per entry, so an absent entry stops the loop instead of spinning.
        for (int i = 0; i < Protocol.ENTRIES.length && Protocol.instance.selected != entry; i++) {
            key(-2);
        }
        key(-5);
    }

    static void key(int code) throws Exception {
        MainCanvas.instance.keyPressed(code);
        MainCanvas.instance.keyReleased(code);
        frames(2);
    }

    static void frames(int n) throws Exception {
        int end = MainCanvas.frameCount + n;
        while (MainCanvas.frameCount < end) {
            Thread.sleep(5);
        }
    }

    static void until(BooleanSupplier done) throws Exception {
        // Polls for up to 500 × 10 ms, 5 s, then fails. The two extra frames let the change
        // settle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
        frames(2);
    }

    /** The text of the message dialog once it is open. */
    static String dialog() throws Exception {
        until(() -> MainCanvas.activeDialog == MainCanvas.dialogBuilder);
        StringBuffer text = new StringBuffer();
        // Reads the private lines field by reflection and joins the lines with single spaces.
        String[] lines = (String[]) field(MainCanvas.dialogBuilder, "lines");
        for (int i = 0; i < lines.length; i++) {
            text.append(lines[i]).append(i < lines.length - 1 ? " " : "");
        }
        return text.toString();
    }

    /** Waits for a message dialog with the text, then closes it with its button. */
    static void message(String part) throws Exception {
        until(() -> {
            try {
                // An exception from dialog() counts as not yet, and polling goes on.
                return dialog().indexOf(part) != -1;
            } catch (Exception e) {
                return false;
            }
        });
        key(-5);
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
