/*
 * Runs the login form against stub.GameServer on a free port, with the tests in name order sharing
 * one MIDlet and one record store. The server picker overwrites the port, so the second test
 * points the client back at Start.port before logging in as carol. The third test logs out from
 * the home screen, the fourth reuses the remembered name with a wrong password, and the fifth
 * fills the register form directly through the fields. softKeyBar captures the bottom command-bar
 * rows of a screen's paint so they can be compared pixel for pixel.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The login form against the stand-in: server picker, first login with the data download, the
 * home screen, leaving it, a wrong password and the register form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginFlowTest {
	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server take any free port, which is kept in Start.port for the tests
		// that point back at it.
		Start.port = stub.GameServer.start(0);
		Start.midlet();
		Start.toLoginForm();
	}

	@Test
	public void a_serverPickerListsTheSetting() throws Exception {
		LoginScreen login = LoginScreen.current;
		Start.key(-6);
		Start.key(-1);
		Start.key(-5);
		assertEquals(4, login.state);
		assertArrayEquals(new String[]{"Local"}, ServerList.names);
		// A dummy port, so that 8190 afterwards shows picking the entry set the port from the
		// server list.
		TerrainMidlet.serverPort = 1;
		Start.key(-5);
		assertEquals(3, login.state);
		assertEquals(8190, TerrainMidlet.serverPort);
		assertEquals(TextStrings.loginLabel(), login.centerCommand.label);
	}

	/**
	 * On an empty record store the download shows "loading N%" (held while the test holds the
	 * stand-in's lock); the blocks are saved, the player filled, remember keeps name and password.
	 */
	@Test
	public void b_newNameLogsInAfterTheDownload() throws Exception {
		TerrainMidlet.serverPort = Start.port;
		assertTrue(LoginScreen.progressActive);
		Start.type("carol");
		Start.key(-2);
		Start.type("pw");
		// -2 and fire are the same steps that set remember to 1 in LoginStartTest; -1 then moves
		// back up before fire logs in.
		Start.key(-2);
		Start.key(-5);
		Start.key(-1);
		// Holding the server's private LOCK monitor stalls it mid-download, so the progress text
		// stays on screen to be read; leaving the block lets the download finish.
		java.lang.reflect.Field lock = stub.GameServer.class.getDeclaredField("LOCK");
		lock.setAccessible(true);
		synchronized (lock.get(null)) {
			Start.key(-5);
			Thread.sleep(300);
			assertTrue(Start.shown().startsWith(TextStrings.progressLabel() + " "));
			assertTrue(Start.shown().endsWith("%"));
		}
		Start.until(() -> GameCanvas.hud == MainMenu.instance);
		assertSame(MainMenu.instance, GameCanvas.hud);
		assertFalse(LoginScreen.progressActive);
		assertEquals(null, GameCanvas.activeDialog);
		assertEquals("carol", TerrainMidlet.myInfo.username);
		assertEquals(5000, TerrainMidlet.myInfo.xu);
		assertNotNull(Storage.getBytes("valuesdata2"));
		assertEquals(4, NameTable.count);
		assertEquals("carol", Storage.loadString("caroun"));
		assertEquals("pw", Storage.loadString("caropass"));
	}

	@Test
	public void c_closingTheHomeScreenLogsOut() throws Exception {
		Start.key(-6);
		assertEquals(TextStrings.quitPrompt(), Start.shown());
		Start.key(-6);
		Start.until(() -> GameCanvas.hud == LoginScreen.current);
		assertSame(LoginScreen.current, GameCanvas.hud);
		assertFalse(SocketClient.getInstance().connected);
		assertEquals(null, TerrainMidlet.myInfo.username);
		// Back on the login screen, the chosen server stays.
		assertEquals(Start.port, TerrainMidlet.serverPort);
	}

	// Refused: the server's message, the form stays and nothing is saved.
	@Test
	public void d_wrongPasswordShowsTheServersMessage() throws Exception {
		// -8 and x change the last character of the focused field, so the server refuses the
		// login.
		Start.key(-8);
		Start.type("x");
		Start.key(-5);
		Start.until(() -> GameCanvas.activeDialog != null && Start.shown().equals("Sai mat khau"));
		assertEquals("Sai mat khau", Start.shown());
		assertSame(LoginScreen.current, GameCanvas.hud);
		assertEquals("pw", Storage.loadString("caropass"));
		// The message box's OK alone stands on the soft-key bar, not over the form's labels.
		LoginScreen login = LoginScreen.current;
		int[] underDialog = softKeyBar(login);
		Dialog dialog = GameCanvas.activeDialog;
		// The dialog and the commands are cleared only for these paints and restored before fire,
		// which must still find the dialog open in order to close it.
		GameCanvas.activeDialog = null;
		MenuItem left = login.leftCommand, center = login.centerCommand, right = login.rightCommand;
		login.leftCommand = login.centerCommand = login.rightCommand = null;
		// Painted under the dialog, the bar matches a bar with no commands at all, and it differs
		// once the form's commands are back.
		assertArrayEquals(softKeyBar(login), underDialog);
		login.leftCommand = left;
		login.centerCommand = center;
		login.rightCommand = right;
		assertFalse(java.util.Arrays.equals(softKeyBar(login), underDialog));
		GameCanvas.activeDialog = dialog;
		Start.key(-5);
		assertEquals(null, GameCanvas.activeDialog);
	}

	static int[] softKeyBar(UiRenderer screen) {
		Image shot = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		screen.paint(shot.getGraphics());
		// getRGB with a scan length of screenWidth packs the bar's rows one after another into
		// this array.
		int[] bar = new int[GameCanvas.screenWidth * UiRenderer.commandBarHeight];
		shot.getRGB(bar, 0, GameCanvas.screenWidth, 0, GameCanvas.screenHeight - UiRenderer.commandBarHeight,
				GameCanvas.screenWidth, UiRenderer.commandBarHeight);
		return bar;
	}

	@Test
	public void e_registerFormRefusesEmptyFieldsAndSendsTheRest() throws Exception {
		LoginScreen login = LoginScreen.current;
		// The fields are set directly instead of typed, so each refusal case starts from an exact
		// value.
		login.userField.setText("");
		Start.key(-6);
		Start.key(-5);
		assertEquals(TextStrings.emptyNameMessage(), Start.shown());
		Start.key(-5);
		login.userField.setText("dave");
		login.passField.setText("");
		Start.key(-6);
		Start.key(-5);
		assertEquals(TextStrings.emptyPasswordMessage(), Start.shown());
		Start.key(-5);
		login.passField.setText("pw2");
		Start.key(-6);
		Start.key(-5);
		// With both fields filled, the register command opens the gameData dialog, where the same
		// password is typed once more.
		assertSame(GameCanvas.gameData, GameCanvas.activeDialog);
		Start.type("pw2");
		Start.key(-5);
		Start.until(() -> Start.shown().equals("Dang ky thanh cong: dave"));
		assertEquals("Dang ky thanh cong: dave", Start.shown());
	}
}
