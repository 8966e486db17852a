package app.game2;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The game started headless in-process against the stand-in server (stubs/), and what a user does
 * with it: keys, taps, the login form, the home screen's entries.
 */
final class Client {
    static int port;

    /** Starts the stand-in and the MIDlet; the client is pointed at the stand-in. */
    static void start() throws Exception {
        port = stub.GameServer.start(0);
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo4.TerrainMidlet"});
        // In this set the login form is MainMenuScreen.
        waitFor(() -> GameCanvas.scene instanceof MainMenuScreen, "the login screen");
        toServer();
    }

    /** The setting that the login screen reads names the README's port; the tests' stand-in has its own. */
    static void toServer() {
        TerrainMidlet.serverHost = "127.0.0.1";
        TerrainMidlet.serverPort = port;
    }

    static void press(int keyCode) throws InterruptedException {
        GameCanvas.instance.keyPressed(keyCode);
        Thread.sleep(120);
        GameCanvas.instance.keyReleased(keyCode);
        // After the release the pause is only 40 ms.
        Thread.sleep(40);
    }

    static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.pointerPressed(x, y);
        // No pause between press and release, unlike press.
        GameCanvas.instance.pointerReleased(x, y);
        Thread.sleep(150);
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each character goes through press, so it takes 160 ms.
            press(text.charAt(i));
        }
    }

    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Unlike Start.until, this fails the test and names what it waited for.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The login form, emptied and with the focus on the name. */
    static MainMenuScreen loginForm() throws InterruptedException {
        // Dialogs and the submenu are closed so the form receives the keys.
        GameCanvas.closeDialog();
        GameCanvas.subMenu.open = false;
        MainMenuScreen login = MainMenuScreen.instance;
        login.show();
        toServer();
        login.focusIndex = 0;
        login.updateFocus();
        // Emptied so text typed by an earlier test does not carry over.
        login.userField.setText("");
        login.passField.setText("");
        Thread.sleep(100);
        return login;
    }

    /** Types the name and password into the form and presses fire (login). */
    static void login(String user, String password) throws InterruptedException {
        loginForm();
        type(user);
        press(-2);
        type(password);
        press(-1);
        press(-5);
    }

    /** Logs a new name in and waits for the home screen. */
    static void loginHome(String user) throws InterruptedException {
        login(user, "pw");
        waitFor(() -> GameCanvas.scene == Screens.main && GameCanvas.activeDialog == null, "the home screen");
    }

    /** Opens an entry of the home screen (0 shop, 1 class shop, 2 inventory, 3 top-up, 4 collection, 5 maps). */
    static void open(int entry) throws InterruptedException {
        // The selection is set directly instead of with arrow keys; entry 6 opens the options.
        GameCanvas.closeDialog();
        GameCanvas.subMenu.open = false;
        Screens.main.show();
        Screens.main.selected = entry;
        Thread.sleep(60);
        press(-5);
    }

    /** The text of the canvas's message dialog, when it is the open one. */
    static String dialogText() throws Exception {
        // Returns null while another dialog or none is open.
        if (GameCanvas.activeDialog != GameCanvas.dialog) {
            return null;
        }
        StringBuffer text = new StringBuffer();
        String[] lines = (String[]) field(GameCanvas.dialog, "lines");
        for (int i = 0; i < lines.length; i++) {
            text.append(i > 0 ? " " : "").append(lines[i]);
        }
        return text.toString();
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Waits for an OK dialog whose text contains the given part. */
    static void waitForDialog(String part) throws Exception {
        // Polls up to 10 s for the text to contain the part.
        for (int i = 0; i < 200 && (dialogText() == null || dialogText().indexOf(part) < 0); i++) {
            Thread.sleep(50);
        }
        assertTrue("dialog with \"" + part + "\", have " + dialogText(), dialogText() != null && dialogText().indexOf(part) >= 0);
    }

    static Skill owned(int itemId) {
        // Returns the first item with that id, or null when none is owned.
        for (int i = 0; i < ImageBank2.itemList.size(); i++) {
            Skill item = (Skill) ImageBank2.itemList.elementAt(i);
            if (item.itemId == itemId) {
                return item;
            }
        }
        return null;
    }
}
