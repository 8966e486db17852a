/*
 * Logs in through the game's login form against a local GameServer started by Play.start,
 * beginning from an empty record store. Tests run in name order and build on each other. The first
 * downloads the data blocks and saves the login. The second uses the form left by the first with a
 * wrong password. The third works the server picker on that same screen.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Login against the stand-in server, on an empty record store.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerLoginTest {
    @BeforeClass
    public static void start() throws Exception {
        Play.start();
    }

    @Test
    public void a_newNameDownloadsTheDataLogsInAndRemembers() throws Exception {
        assertTrue(LoginScreen.loadingActive);
        // Before the form is filled, the dialog's first line is the loading text, so the download
        // is still shown as pending.
        LoginScreen screen = Play.toForm();
        Play.frames(2);
        assertTrue(((String[]) Play.field(MainCanvas.dialogBuilder, "lines"))[0].startsWith(Strings.loadingText()));
        while (screen.focusIndex != 2) {
            Play.key(-2);
        }
        Play.key(-5);
        Play.key(-2);
        screen.userField.setText("Tuan");
        screen.passField.setText("pw");
        Play.key(-5);
        Play.until(() -> MainCanvas.hud == Protocol.instance);
        assertFalse(LoginScreen.loadingActive);
        // Four value entries, the balances and the caption all come from the server's reply. The
        // name is stored lowercased, while the form keeps "Tuan".
        assertEquals(4, ValuesData.count);
        assertNotNull(Sprites.getBytes("icondata2"));
        assertEquals(3, Sprites.getInt("valuesversion2"));
        assertEquals("tuan", TerrainMidlet.myInfo.userName);
        assertEquals(5000, TerrainMidlet.myInfo.primaryBalance);
        assertEquals(100, TerrainMidlet.myInfo.secondaryBalance);
        assertEquals("Tan binh", TerrainMidlet.myInfo.caption);
        assertEquals(null, MainCanvas.activeDialog);
        // the next start's form shows them
        LoginScreen next = new LoginScreen();
        assertEquals("Tuan", next.userField.getText());
        assertEquals("pw", next.passField.getText());
    }

    @Test
    public void b_wrongPasswordShowsTheServersMessageAndKeepsNothing() throws Exception {
        LoginScreen screen = LoginScreen.instance;
        // reload resets the form before the wrong password is typed.
        screen.reload();
        screen.passField.setText("sai");
        Play.key(-5);
        // Play.message waits for a dialog containing the server's text and closes it with -5.
        Play.message("Sai mat khau");
        assertSame(screen, MainCanvas.hud);
        // A new screen still shows "pw", so the failed login did not overwrite the saved password.
        assertEquals("pw", new LoginScreen().passField.getText());
    }

    @Test
    public void c_serverPickerListsTheServersOfTheSetting() throws Exception {
        LoginScreen screen = LoginScreen.instance;
        // -6 opens the scroll menu, whose first entry is the server picker; -5 chooses it and
        // enters state 4.
        Play.key(-6);
        assertEquals("Chọn máy chủ", ((Command) MainCanvas.scrollMenu.items.elementAt(0)).label);
        Play.key(-5);
        assertEquals(4, screen.state);
        assertEquals(1, ServerMenu.serverNames.length);
        assertEquals("Local", ServerMenu.serverNames[0]);
        // the list is drawn over the form, outside the fields
        javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        screen.paint(shot.getGraphics());
        int[] pixel = new int[1];
        // A single pixel at x 2, half-way down, is sampled to check the list's colour over the
        // form.
        shot.getRGB(pixel, 0, 1, 2, MainCanvas.screenHeight / 2, 1, 1);
        assertEquals(0xFFDB49, pixel[0] & 0xFFFFFF);
        // The port is cleared first, so the 8190 read back can only come from choosing "Local".
        TerrainMidlet.serverPort = 0;
        Play.key(-5);
        assertEquals(3, screen.state);
        assertEquals(8190, TerrainMidlet.serverPort);
    }
}
