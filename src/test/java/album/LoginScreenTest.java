/*
 * Drives one first start of the MIDlet through key events. The five tests run in name order, and
 * each starts where the previous one left the screen and its fields. Before any test, the server
 * from stub.GameServer is started with port 0, and the port it returns becomes the MIDlet's server
 * port. Settings, the chosen server, registration, and a failed and a good login are checked
 * through screen state, saved record-store values and the shared canvas fields.
 */
package album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first start of the MIDlet: setup pages, intro, the login form; server picker, registration
 * and login against the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenTest {

	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		TerrainMidlet.serverPort = stub.GameServer.start(0);
	}

	@Test
	public void a_firstStartShowsSetupPagesThenTheForm() throws Exception {
		final LoginScreen login = LoginScreen.instance;
		assertEquals(0, login.screenState);
		int speed = MainCanvas.speedSetting;
		Start.key(-4);
		Start.paint();
		Start.key(-5);
		// Confirming the first setup page saves the speed as one above its previous value.
		assertEquals(speed + 1, NumberFormat.loadInt("speed"));
		assertEquals(1, login.screenState);
		Start.key(-3);
		Start.paint();
		Start.key(-5);
		assertEquals(GameState.graphicLevel, NumberFormat.loadInt("graphic"));
		Start.key(-3);
		Start.paint();
		Start.key(-5);
		assertEquals(40, NumberFormat.loadInt("sound"));
		assertEquals(3, login.screenState);
		// The intro runs until the avatar lands, then the form takes the keys.
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				Start.paint();
				return !login.scrolling;
			}
		});
		Start.frames(40);
		Start.key('B');
		Start.key('o');
		Start.key('b');
		Start.key(-2);
		Start.key('p');
		Start.key('w');
		// Key 8 erases the last character: "pw" becomes "p", and then 'x' makes "px".
		Start.key(8);
		Start.key('x');
		Start.paint();
		assertEquals("Bob", login.userField.getText());
		assertEquals("px", login.passField.getText());
	}

	@Test
	public void b_serverPickerListsTheServersOfTheSetting() throws Exception {
		LoginScreen login = LoginScreen.instance;
		int port = TerrainMidlet.serverPort;
		Start.key(-6);
		Start.key(-5);
		assertEquals(4, login.screenState);
		assertArrayEquals(new String[] { "Local" }, ServerList.names);
		// The highlighted row spans the screen: the fields drawn before it leave no clip behind.
		Image shot = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		MainCanvas.instance.paint(shot.getGraphics());
		int[] pixel = new int[1];
		shot.getRGB(pixel, 0, 1, 2, MainCanvas.screenHeight / 2, 1, 1);
		// getRGB returns ARGB, so the alpha byte is masked off before comparing the colour at x 2,
		// half-way down the screen.
		assertEquals(0xFFDB49, pixel[0] & 0xFFFFFF);
		Start.key(-5);
		assertEquals(3, login.screenState);
		assertEquals("127.0.0.1", TerrainMidlet.serverHost);
		assertEquals(8190, TerrainMidlet.serverPort);
		// Puts back the test server's port, which choosing "Local" replaced, so the later tests
		// still reach that server.
		TerrainMidlet.serverPort = port;
	}

	@Test
	public void c_registerFormRefusesEmptyFieldsThenRegistersAndDownloadsTheData() throws Exception {
		// Three erasures empty "Bob", so the first register attempt has an empty user name.
		Start.key(8);
		Start.key(8);
		Start.key(8);
		register();
		Start.message(Strings.emptyUserMessage());
		Start.key(-5);
		Start.type("ann");
		Start.key(-2);
		// Two erasures empty "px" for the empty-password case.
		Start.key(8);
		Start.key(8);
		register();
		Start.message(Strings.emptyPasswordMessage());
		Start.key(-5);
		Start.type("pw");
		// The record store is empty: the first connection downloads the data, with its progress.
		assertTrue(LoginScreen.showProgress);
		register();
		Start.type("pw");
		Start.key(-6);
		Start.message("Dang ky thanh cong: ann");
		assertEquals(100, LoginScreen.maxPercent);
		assertFalse(LoginScreen.showProgress);
		// The values block downloaded from the server holds four maps.
		assertEquals(4, Catalog.count);
		assertNotNull(NumberFormat.loadBytes("equipdata2"));
		Start.key(-5);
	}

	/**
	 * Opens the soft-key menu, moves down one entry and chooses it, which reaches registration.
	 */
	static void register() throws Exception {
		Start.key(-6);
		Start.key(-2);
		Start.key(-5);
	}

	@Test
	public void d_wrongPasswordShowsTheServersMessageAndStays() throws Exception {
		Start.key(-2);
		Start.key(-5);
		assertEquals(1, LoginScreen.rememberFlag);
		Start.key(-1);
		Start.key(8);
		Start.key(8);
		Start.type("bad");
		Start.key(-5);
		Start.message("Sai mat khau");
		assertSame(LoginScreen.instance, MainCanvas.world);
		// A failed login leaves nothing saved under "caroun".
		assertNull(NumberFormat.loadString("caroun"));
		Start.key(-5);
	}

	@Test
	public void e_loginOpensTheHomeScreenAndKeepsNameAndPassword() throws Exception {
		// Three erasures empty "bad" before the right password is typed.
		Start.key(8);
		Start.key(8);
		Start.key(8);
		Start.type("pw");
		Start.key(-5);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return MainCanvas.world == Command.instance;
			}
		});
		assertNull(MainCanvas.currentPopup);
		assertEquals("ann", TerrainMidlet.myInfo.username);
		assertEquals(5000, TerrainMidlet.myInfo.primaryBalance);
		Start.paint();
		// The next start's login screen reads them back.
		LoginScreen next = new LoginScreen();
		assertEquals("ann", next.userField.getText());
		assertEquals("pw", next.passField.getText());
	}
}
