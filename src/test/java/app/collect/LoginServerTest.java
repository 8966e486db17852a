/*
 * Drives the login form from a fresh start: the server picker, a first login that downloads the
 * data and remembers the form, a disconnect followed by a wrong password, and the two register
 * forms. The tests run in name order in one emulator session, and each starts on the screen the
 * previous one left. The server a_ picks serves the rest.
 */
package app.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Login against the stand-in: the server picker, a new name on an empty record store (the data
 * download, the home screen, remember-me), a wrong password, the two register forms.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginServerTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		Start.toLoginForm();
	}

	/**
	 * -6 opens the form's menu, -2 steps down entry times, and -5 chooses.
	 */
	private static void menu(int entry) throws Exception {
		Start.key(-6);
		Start.keys(-2, entry);
		Start.key(-5);
	}

	@Test
	public void a_theServerPickerListsTheServersOfTheSetting() throws Exception {
		LoginScreen login = LoginScreen.instance;
		menu(3);
		assertEquals(4, login.screenState);
		assertEquals("Local", ServerList.names[0]);
		// Cleared first, so the checks below show that the pick itself set the host and port.
		TerrainMidlet.serverHost = null;
		Start.key(-5);
		assertEquals(3, login.screenState);
		assertEquals("127.0.0.1", TerrainMidlet.serverHost);
		assertEquals(8190, TerrainMidlet.serverPort);
		assertSame(login.loginCommand, login.centerButton);
	}

	@Test
	public void b_aNewNameLogsInAfterTheDataDownloadAndRemembersTheForm() throws Exception {
		assertTrue(LoginScreen.loadingActive);
		Start.server();
		Start.type("an");
		Start.key(-2);
		Start.type("pw");
		// The second -2 reaches the remember option, which -5 turns on.
		Start.key(-2);
		Start.key(-5);
		assertEquals(1, LoginScreen.rememberFlag);
		// -1 moves back up before -5 sends the login.
		Start.key(-1);
		Start.key(-5);
		assertTrue(Start.until(() -> GameCanvas.scene == HomeScreen.instance));
		// Once the home screen shows, loading has reached 100 and stopped. The data, its version
		// and the four catalog entries are stored, and the name and password are saved under
		// caroun and caropass because remember was on.
		assertFalse(LoginScreen.loadingActive);
		assertEquals(100, LoginScreen.loadPercentMax);
		assertNotNull(Format.readBytes("equipdata2"));
		assertEquals(3, Format.readInt("valuesversion2"));
		assertEquals(4, Catalog.count);
		assertEquals("an", TerrainMidlet.myInfo.username);
		assertEquals(5000, TerrainMidlet.myInfo.gold);
		assertEquals("an", Format.loadString("caroun"));
		assertEquals("pw", Format.loadString("caropass"));
		assertTrue(GameCanvas.scroller.visible);
	}

	@Test
	public void c_aWrongPasswordShowsTheServersMessageStaysOnTheFormAndSavesNothing() throws Exception {
		// The in-game menu's ninth entry disconnects, as the message and the closed connection
		// show.
		Start.home(8);
		Start.keys(-2, 8);
		Start.key(-5);
		assertTrue(Start.dialogSays(Strings.disconnected()));
		assertFalse(Connection.getInstance().connected);
		Start.key(-5);
		// The login form shown again keeps the server the client used.
		assertEquals(Start.port, TerrainMidlet.serverPort);
		// Typing x onto the refilled form makes the credentials wrong. The saved password stays
		// pw, so the failed login stored nothing.
		Start.type("x");
		Start.key(-5);
		assertTrue(Start.dialogSays("Sai mat khau"));
		assertSame(LoginScreen.instance, GameCanvas.scene);
		assertEquals("pw", Format.loadString("caropass"));
		// The message box's OK alone stands on the soft-key bar, not over the form's buttons.
		LoginScreen login = LoginScreen.instance;
		// With the box open, the bar matches a repaint with no box and no buttons. With the
		// buttons back, the bar differs, so the buttons are drawn there whenever no box covers
		// them.
		int[] underDialog = softKeyBar(login);
		GameCanvas.activeDialog = null;
		Button left = login.leftButton, center = login.centerButton, right = login.rightButton;
		login.leftButton = login.centerButton = login.rightButton = null;
		assertArrayEquals(softKeyBar(login), underDialog);
		login.leftButton = left;
		login.centerButton = center;
		login.rightButton = right;
		assertFalse(java.util.Arrays.equals(softKeyBar(login), underDialog));
		// The box is put back so -5 can close it.
		GameCanvas.activeDialog = GameCanvas.dialogBox;
		Start.key(-5);
	}

	/**
	 * Paints the screen offscreen and returns the bottom Draw.softKeyHeight rows of pixels,
	 * screenWidth values per row.
	 */
	static int[] softKeyBar(Draw screen) {
		Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		screen.paint(shot.getGraphics());
		int[] bar = new int[GameCanvas.screenWidth * Draw.softKeyHeight];
		shot.getRGB(bar, 0, GameCanvas.screenWidth, 0, GameCanvas.screenHeight - Draw.softKeyHeight,
				GameCanvas.screenWidth, Draw.softKeyHeight);
		return bar;
	}

	@Test
	public void d_theRegisterFormsRefuseEmptyFieldsAndSendTheRest() throws Exception {
		Start.key(-1);
		Start.keys(-8, 2);
		// Register is refused first with an empty name, then with a name but no password. Once
		// both fields are filled, the input dispatcher opens for the next field.
		menu(1);
		assertEquals(Strings.enterUsername(), Start.dialog());
		Start.key(-5);
		Start.type("bo");
		Start.key(-2);
		Start.keys(-8, 3);
		menu(1);
		assertEquals(Strings.enterPassword(), Start.dialog());
		Start.key(-5);
		Start.type("pw");
		menu(1);
		assertSame(GameCanvas.dispatcher, GameCanvas.activeDialog);
		Start.type("pw");
		Start.key(-6);
		assertTrue(Start.dialogSays("Dang ky thanh cong: bo"));
		Start.key(-5);

		// The second register form refuses an empty name, then takes the name and a second field
		// through the input.
		menu(2);
		Start.key(-6);
		assertEquals(Strings.emptyNameText(), Start.dialog());
		Start.key(-5);
		assertSame(GameCanvas.dispatcher, GameCanvas.activeDialog);
		Start.type("cu");
		Start.key(-6);
		Start.type("k");
		Start.key(-6);
		assertTrue(Start.dialogSays("Dang ky thanh cong: cu"));
	}
}
