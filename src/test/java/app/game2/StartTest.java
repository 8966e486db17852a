/*
 * Runs the game's MIDlet headless in the emulator and drives the shared GameCanvas by calling its
 * key and pointer handlers directly. It then checks static fields, the record store through
 * SpriteUtil, and screen pixels. Each test first calls backToLogin, so it starts on the login form
 * whatever order JUnit picks. The pixel tests paint screens into off-screen images and compare
 * them. The remember test also plays the server on a local socket and unmasks what the client
 * sends, to check the login frame.
 */
package app.game2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The game started headless as a user starts it: the login form, remember-me and the login frames it
 * sends, the options and the game-speed slider.
 */
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        // --usesystemclassloader loads the MIDlet through the test's own class loader, so
        // GameCanvas and the other statics read below are the ones the running game uses; the loop
        // then waits up to five seconds for the main menu.
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo4.TerrainMidlet"});
        for (int i = 0; i < 100 && !(GameCanvas.scene instanceof MainMenuScreen); i++) {
            Thread.sleep(50);
        }
        assertSame(MainMenuScreen.instance, GameCanvas.scene);
    }

    private static void press(int keyCode) throws InterruptedException {
        GameCanvas.instance.keyPressed(keyCode);
        // The pauses after press and release give the canvas's own thread time to act on each key
        // before the next one arrives.
        Thread.sleep(150);
        GameCanvas.instance.keyReleased(keyCode);
        Thread.sleep(50);
    }

    private static void tap(int x, int y) throws InterruptedException {
        GameCanvas.instance.pointerPressed(x, y);
        GameCanvas.instance.pointerReleased(x, y);
        Thread.sleep(150);
    }

    private static void backToLogin() throws InterruptedException {
        // Undoes whatever a previous test left open: a dialog, the soft-key submenu, another
        // screen, or focus on a field other than the user name.
        GameCanvas.closeDialog();
        GameCanvas.subMenu.open = false;
        MainMenuScreen.instance.show();
        MainMenuScreen.instance.focusIndex = 0;
        MainMenuScreen.instance.updateFocus();
        Thread.sleep(100);
    }

    @Test
    public void loginFormTakesText() throws Exception {
        backToLogin();
        MainMenuScreen login = MainMenuScreen.instance;
        login.userField.setText("");
        login.passField.setText("");
        // Character key codes type into the focused field; -2 moves focus to the password field,
        // so "a7" and "x" end up in different fields.
        press('a');
        press('7');
        press(-2);
        press('x');
        press('y');
        press(-7);
        assertEquals("a7", login.userField.getText());
        assertEquals("x", login.passField.getText());
    }

    @Test
    public void rememberIsStoredAndTheLoginGoesOut() throws Exception {
        backToLogin();
        MainMenuScreen login = MainMenuScreen.instance;
        login.userField.setText("Hero");
        login.passField.setText("pw1");
        // The menu's first entry, opened by -6 and fire, toggles remember-me; starting with it off
        // means that press leaves it on, as asserted.
        if (MainMenuScreen.rememberMe == 1) {
            login.toggleRemember();
        }
        // A listening socket on a free loopback port, with a 5 s timeout on accept, so a client
        // that never connects fails the test instead of hanging it.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        TerrainMidlet.serverHost = "127.0.0.1";
        TerrainMidlet.serverPort = server.getLocalPort();
        press(-6);
        press(-5);
        assertEquals(1, MainMenuScreen.rememberMe);
        // The choice is already written to the record store under "remember", before any login.
        assertEquals(1, SpriteUtil.readInt("remember"));
        // This fire starts the login, which connects to the socket above.
        press(-5);
        Socket socket = server.accept();
        socket.setSoTimeout(5000);
        byte[] key = {5, 9, 77};
        OutputStream out = socket.getOutputStream();
        // The first frame goes out unmasked: a command byte, a two-byte length of 4, and a body
        // ending in the three key bytes the test then uses to unmask every byte the client sends
        // back.
        out.write(new byte[]{1, 0, 4, 3, 5, 9, 77});
        out.flush();
        InputStream in = socket.getInputStream();
        int pos = 0;
        StringBuffer commands = new StringBuffer();
        byte[] body = null;
        while (body == null) {
            // Each client frame is a command byte and a big-endian 16-bit length, then that many
            // body bytes, every byte XORed with the key in turn. pos runs on across frames, so one
            // misread byte would throw off every later one. For example, the first three bytes
            // read are unmasked with 5, 9 and 77.
            int command = (in.read() ^ key[pos++ % 3]) & 0xFF;
            int len = ((in.read() ^ key[pos++ % 3]) & 0xFF) << 8 | ((in.read() ^ key[pos++ % 3]) & 0xFF);
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (in.read() ^ key[pos++ % 3]);
            }
            commands.append(command).append(' ');
            // Frames are read until command 4, the login; of the earlier frames only the command
            // numbers are kept.
            if (command == 4) {
                body = b;
            }
        }
        socket.close();
        server.close();
        // Commands 6, 2 and 3 must come before the login frame, in that order.
        assertEquals("6 2 3 4 ", commands.toString());
        DataInputStream login4 = new DataInputStream(new java.io.ByteArrayInputStream(body));
        // The body is three UTF strings: the name lowercased from "Hero", the password as typed,
        // and the MIDlet's version.
        assertEquals("hero", login4.readUTF());
        assertEquals("pw1", login4.readUTF());
        assertEquals(TerrainMidlet.version, login4.readUTF());
    }

    private static void openOptions() throws InterruptedException {
        backToLogin();
        // Login menu, one down, fire: the second entry opens the options.
        press(-6);
        press(-2);
        press(-5);
        assertTrue(GameCanvas.scene instanceof OptionsMenu);
    }

    @Test
    public void optionsChangeAndAreSaved() throws Exception {
        openOptions();
        int speed = GameCanvas.speed;
        // Rows run speed, sound, vibrate, graphic, drawRGB, block invites; -2 steps to the next
        // row, -3 lowers the focused row and -4 raises or toggles it, and each change is read back
        // from the record store right after the key.
        press(-3);
        assertEquals(speed - 1, GameCanvas.speed);
        assertEquals(speed - 1, SpriteUtil.readInt("speed"));
        press(-2);
        press(-4);
        assertEquals(10, SpriteUtil.readInt("sound"));
        assertEquals(10, SoundManager.volume);
        press(-2);
        press(-4);
        press(-4);
        assertEquals(1, SpriteUtil.readInt("vibrate"));
        press(-2);
        press(-4);
        assertEquals(2, SpriteUtil.readInt("graphic"));
        assertEquals(2, Battle.graphicMode);
        press(-2);
        boolean rgb = RenderSettings.drawRgb;
        press(-4);
        assertEquals(!rgb, RenderSettings.drawRgb);
        assertEquals(rgb ? 1 : 0, SpriteUtil.readInt("drawRGB"));
        press(-2);
        press(-4);
        assertEquals(1, SpriteUtil.readInt("blockInvite"));
        press(-5);
        assertSame(MainMenuScreen.instance, GameCanvas.scene);
    }

    @Test
    public void optionsTapSelectsTheRowUnderIt() throws Exception {
        openOptions();
        int blockInvite = SpriteUtil.readInt("blockInvite");
        boolean rgb = RenderSettings.drawRgb;
        // The drawRGB row, the fifth of 35-pixel rows drawn from halfHeight - 100.
        tap(GameCanvas.halfWidth, GameCanvas.halfHeight - 100 + 4 * 35 + 10);
        // Right acts on the tapped row: drawRGB flips, while blockInvite, the row below it, keeps
        // its saved value.
        press(-4);
        assertEquals(!rgb, RenderSettings.drawRgb);
        assertEquals(blockInvite, SpriteUtil.readInt("blockInvite"));
    }

    @Test
    public void speedSliderSavesTheSpeedAndTheFramePeriod() throws Exception {
        backToLogin();
        // Speed is set directly to 5, so the two left presses land on 3.
        GameCanvas.speed = 5;
        // The login menu's last entry.
        press(-6);
        press(-2);
        press(-2);
        press(-2);
        press(-5);
        assertSame(GameCanvas.slider, GameCanvas.activeDialog);
        press(-3);
        press(-3);
        // -7 closes the slider and keeps its value: speed 3 is stored, and the private frameDelay,
        // read by reflection, is expected to be 47 for speed 3.
        press(-7);
        assertNull(GameCanvas.activeDialog);
        assertEquals(3, GameCanvas.speed);
        assertEquals(3, SpriteUtil.readInt("speed"));
        Field delay = GameCanvas.class.getDeclaredField("frameDelay");
        delay.setAccessible(true);
        assertEquals(47L, delay.getLong(null));

        // Cancel leaves the speed as it was.
        new SpeedPromptAction().perform();
        press(-4);
        press(-6);
        assertNull(GameCanvas.activeDialog);
        assertEquals(3, GameCanvas.speed);
    }

    /** The first and last rows where two pictures of the screen differ between columns x0 and x1. */
    private static int[] changedRows(int[] a, int[] b, int x0, int x1) {
        int first = -1, last = -1;
        // Pixels are scanned in row order: x is the column and i / screenWidth the row, so first
        // keeps the earliest changed row in the band and last the latest. Both stay -1 when
        // nothing differs. Example: with width 240, i = 1000 is column 40, row 4.
        for (int i = 0; i < a.length; i++) {
            int x = i % GameCanvas.screenWidth;
            if (x >= x0 && x < x1 && a[i] != b[i]) {
                last = i / GameCanvas.screenWidth;
                first = first < 0 ? last : first;
            }
        }
        return new int[]{first, last};
    }

    private static int[] speedDialog(String prompt, int value) {
        Stats stats = new Stats();
        // A new Stats dialog is shown with the prompt, the value and null for the other two
        // arguments. It is painted into a screen-sized off-screen image and returned as one ARGB
        // int per pixel, row after row.
        stats.show(prompt, value, null, null);
        Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        stats.paint(shot.getGraphics());
        int[] rgb = new int[GameCanvas.screenWidth * GameCanvas.screenHeight];
        shot.getRGB(rgb, 0, GameCanvas.screenWidth, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        return rgb;
    }

    @Test
    public void speedDialogStacksItsLinesAndATapOnATickSetsIt() throws Exception {
        // Between the tick row's ends, away from the blinking arrows.
        int left = GameCanvas.halfWidth - 50;
        int[] both = speedDialog("Toc do\ngame", 5);
        // Changing one letter in the first line, then one in the second, marks each line's rows;
        // the first line's last changed row must lie above the second's first, so the newline puts
        // the lines on separate rows.
        int[] line1 = changedRows(both, speedDialog("Tac do\ngame", 5), left, left + 100);
        int[] line2 = changedRows(both, speedDialog("Toc do\ngome", 5), left, left + 100);
        assertTrue(line1[1] < line2[0]);

        // The second tick, drawn one way below the value and the other way from it.
        String prompt = "T\u1ed1c \u0111\u1ed9 game (1-10)";
        // Comparing value 1 with value 10 inside columns left + 10 to left + 20 finds the rows of
        // the second tick; a tap at left + 25, one pixel below its top row, is expected to set the
        // value to 3.
        int[] tick = changedRows(speedDialog(prompt, 1), speedDialog(prompt, 10), left + 10, left + 20);
        backToLogin();
        new SpeedPromptAction().perform();
        tap(left + 25, tick[0] + 1);
        assertEquals(3, GameCanvas.slider.getValue());
        press(-6);
        assertNull(GameCanvas.activeDialog);
    }

    @Test
    public void cardDetailPaintsALongDescription() throws Exception {
        // A card with 80 extra words in its description is painted off screen; the test passes if
        // paint returns without throwing.
        CardDetail detail = new CardDetail();
        detail.card = new Card();
        detail.card.complete = true;
        StringBuffer text = new StringBuffer("Mo ta");
        for (int i = 0; i < 80; i++) {
            text.append(" dai");
        }
        detail.descriptions = new String[]{text.toString()};
        CardDetailScreen popup = new CardDetailScreen();
        popup.setData(detail);
        popup.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void longListScrollsToItsLastRowAndTakesATapThere() throws Exception {
        backToLogin();
        ItemListScreen list = new ItemListScreen();
        Vector entries = new Vector();
        for (int i = 0; i < 20; i++) {
            // Twenty entries, indexes 0 to 19, so the list must scroll to show its last row.
            entries.addElement(new ListEntry("The " + i, "sms", i));
        }
        list.setItems(entries);
        list.show();
        // A long drag up, then the list eases to its end.
        GameCanvas.instance.pointerPressed(GameCanvas.halfWidth, GameCanvas.screenHeight - 40);
        Thread.sleep(100);
        GameCanvas.instance.pointerDragged(GameCanvas.halfWidth, -2000);
        Thread.sleep(100);
        GameCanvas.instance.pointerReleased(GameCanvas.halfWidth, -2000);
        // Waits up to 100 × 50 ms for scrollPos to reach scrollTarget, both read by reflection
        // through Client.field.
        for (int i = 0; i < 100 && !Client.field(list, "scrollPos").equals(Client.field(list, "scrollTarget")); i++) {
            Thread.sleep(50);
        }
        // The last row, 30 pixels below the one before it, lies above the list's bottom edge.
        int lastRow = 25 + list.headerHeight + 19 * 30 - (Integer) Client.field(list, "scrollPos") + 10;
        assertTrue(lastRow < GameCanvas.screenHeight - 28);
        tap(GameCanvas.halfWidth, lastRow);
        assertEquals(19, Client.field(list, "selectedIndex"));
        // Back to the login form, so the list does not stay shown for the next test.
        backToLogin();
    }

    private static int[] softKeyBar(BaseScreen screen) {
        // Paints the whole screen off screen and keeps only the bottom footerHeight rows, where
        // the soft keys are drawn.
        Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        screen.paint(shot.getGraphics());
        int h = BaseScreen.footerHeight;
        int[] bar = new int[GameCanvas.screenWidth * h];
        shot.getRGB(bar, 0, GameCanvas.screenWidth, 0, GameCanvas.screenHeight - h, GameCanvas.screenWidth, h);
        return bar;
    }

    @Test
    public void aDialogHidesTheSoftKeysOfTheScreenUnderIt() throws Exception {
        backToLogin();
        MainMenuScreen login = MainMenuScreen.instance;
        // With a dialog open, the login screen's soft-key bar must match the bar painted with all
        // three commands removed; the commands are saved and put back so later tests still find
        // them.
        GameCanvas.showOkDialog("?");
        int[] underDialog = softKeyBar(login);
        GameCanvas.closeDialog();
        MenuItem left = login.leftCommand, center = login.centerCommand, right = login.rightCommand;
        login.leftCommand = login.centerCommand = login.rightCommand = null;
        int[] noKeys = softKeyBar(login);
        login.leftCommand = left;
        login.centerCommand = center;
        login.rightCommand = right;
        assertArrayEquals(noKeys, underDialog);
    }
}
