/*
 * Drives the first start of the app.collect MIDlet with Start's key presses, checking the login
 * screen's state and the settings that Format reads back. The tests run in name order on one
 * MIDlet: the first leaves the login form up, the second types into it, and the third logs in with
 * those values against a local ServerSocket. readFrame unmasks each frame the client sends with
 * the repeating key that the test sent.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first start: setup pages, intro, the user/password form, remember-me and the login frames.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginStartTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
	}

	@Test
	public void a_firstStartShowsSetupPagesThenTheForm() throws Exception {
		LoginScreen login = LoginScreen.instance;
		assertSame(login, GameCanvas.scene);
		assertEquals(0, login.screenState);
		int speed = GameCanvas.speedSetting;
		// On page 0, key -4 raises the speed by one; fire (-5) then moves the state from 0 to 1
		// and from 1 to 2.
		Start.key(-4);
		assertEquals(speed + 1, GameCanvas.speedSetting);
		Start.key(-5);
		assertEquals(1, login.screenState);
		Start.key(-5);
		assertEquals(2, login.screenState);
		// On page 2 the same key sets the volume to 60; the next fire reaches state 3, and by then
		// the speed, sound and graphic values have been stored.
		Start.key(-4);
		assertEquals(60, LoginScreen.volumeLevel);
		Start.key(-5);
		assertEquals(3, login.screenState);
		assertEquals(speed + 1, Format.readInt("speed"));
		assertEquals(60, Format.readInt("sound"));
		assertTrue(Format.readInt("graphic") != -1);
		Start.toLoginForm();
		assertFalse(login.introActive);
		assertEquals(Strings.login(), login.centerButton.label);
	}

	@Test
	public void b_fieldsTakeText() throws Exception {
		LoginScreen login = LoginScreen.instance;
		Start.key('a');
		Start.key('b');
		Start.key('x');
		// Key -8 drops the last character, so "abx" becomes "ab"; -2 then moves input to the
		// password field.
		Start.key(-8);
		assertEquals("ab", login.userPanel.getText());
		Start.key(-2);
		Start.key('1');
		assertEquals("1", login.passPanel.getText());
		assertEquals("ab", login.userPanel.getText());
	}

	/**
	 * Login: the frames reach the server XORed with its key, in the queue's order.
	 */
	@Test
	public void c_loginSendsItsFramesOnceTheKeyArrives() throws Exception {
		ServerSocket server = new ServerSocket(0);
		server.setSoTimeout(10000);
		TerrainMidlet.serverHost = "127.0.0.1";
		TerrainMidlet.serverPort = server.getLocalPort();
		Start.key(-5);
		Socket s = server.accept();
		s.setSoTimeout(10000);
		byte[] key = {5, 77, -3};
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		// The first server frame is sent unmasked: command 1, a two-byte length of 4, then the
		// key's length 3 and the key's three bytes.
		out.write(new byte[]{1, 0, 4, 3, 5, 77, -3});
		out.flush();
		DataInputStream in = new DataInputStream(s.getInputStream());
		// One key position is shared by all reads, because the mask runs on from frame to frame
		// instead of restarting.
		int[] pos = {0};
		assertEquals(6, readFrame(in, key, pos)[0]);
		assertEquals(2, readFrame(in, key, pos)[0]);
		assertEquals(3, readFrame(in, key, pos)[0]);
		byte[] loginFrame = readFrame(in, key, pos);
		assertEquals(4, loginFrame[0]);
		DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(loginFrame, 3, loginFrame.length - 3));
		assertEquals("ab", body.readUTF());
		assertEquals("1", body.readUTF());
		assertEquals(TerrainMidlet.version, body.readUTF());
		s.close();
		server.close();
	}

	/**
	 * Header bytes 1 and 2 give the body length big-endian, so a header unmasked to {4, 0, 9}
	 * means 9 body bytes and a 12-byte result that keeps the header in front.
	 */
	private static byte[] readFrame(DataInputStream in, byte[] key, int[] pos) throws Exception {
		byte[] head = new byte[3];
		in.readFully(head);
		for (int i = 0; i < 3; i++) {
			head[i] ^= key[pos[0]++ % key.length];
		}
		int len = (head[1] & 0xFF) << 8 | (head[2] & 0xFF);
		byte[] frame = new byte[3 + len];
		System.arraycopy(head, 0, frame, 0, 3);
		in.readFully(frame, 3, len);
		for (int i = 3; i < frame.length; i++) {
			frame[i] ^= key[pos[0]++ % key.length];
		}
		return frame;
	}
}
