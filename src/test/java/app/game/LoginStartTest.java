/*
 * Drives the first start of the game MIDlet: the setup pages and the stored settings, typing into
 * the user and password fields, then turning remember on and logging in against a local
 * ServerSocket that sends the server's first frame. The tests run in name order on one MIDlet, so
 * the second types into the form the first leaves, and the third sends what the second typed.
 * frame reads each client frame back, unmasking it with the key the test sent.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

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
		LoginScreen login = LoginScreen.current;
		assertSame(login, GameCanvas.hud);
		assertEquals(0, login.state);
		int speed = GameCanvas.gameSpeed;
		Start.key(-4);
		assertEquals(speed + 1, GameCanvas.gameSpeed);
		Start.key(-5);
		assertEquals(1, login.state);
		Start.key(-5);
		assertEquals(2, login.state);
		Start.key(-4);
		assertEquals(60, LoginScreen.soundVolume);
		Start.key(-5);
		assertEquals(3, login.state);
		assertEquals(speed + 1, Storage.getInt("speed"));
		assertEquals(60, Storage.getInt("sound"));
		assertTrue(Storage.getInt("graphic") != -1);
		Start.toLoginForm();
		assertFalse(login.intro);
		assertEquals(TextStrings.loginLabel(), login.centerCommand.label);
	}

	@Test
	public void b_fieldsTakeText() throws Exception {
		LoginScreen login = LoginScreen.current;
		Start.key('a');
		Start.key('b');
		Start.key('x');
		Start.key(-8);
		assertEquals("ab", login.userField.getText());
		Start.key(-2);
		Start.key('1');
		assertEquals("1", login.passField.getText());
		assertEquals("ab", login.userField.getText());
	}

	/**
	 * Remember on, login: the frames reach the server XORed with its key, in the queue's order;
	 * with no reply yet, nothing is saved (the login reply keeps name and password).
	 */
	@Test
	public void c_loginSendsFramesInQueueOrder() throws Exception {
		ServerSocket server = new ServerSocket(0);
		TerrainMidlet.serverPort = server.getLocalPort();
		LoginScreen login = LoginScreen.current;
		// From the password field, -2 then fire turns remember on, stored as 1, and the centre
		// command switches to the forget label.
		Start.key(-2);
		Start.key(-5);
		assertEquals(1, Storage.getInt("remember"));
		assertEquals(TextStrings.forgetLabel(), login.centerCommand.label);
		Start.key(-1);
		Start.key(-5);
		assertSame(GameCanvas.dialog, GameCanvas.activeDialog);

		// The timeouts make accept and the reads fail after 5 s instead of hanging.
		server.setSoTimeout(5000);
		Socket socket = server.accept();
		socket.setSoTimeout(5000);
		byte[] key = {7, 42, -3};
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		// Sent unmasked: command 1, length 4, then the key's length 3 and its three bytes.
		out.writeByte(1);
		out.writeShort(4);
		out.writeByte(3);
		out.write(key);
		out.flush();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int[] pos = {0};
		assertEquals(6, frame(in, key, pos)[0]);
		assertEquals(2, frame(in, key, pos)[0]);
		assertEquals(3, frame(in, key, pos)[0]);
		byte[] login4 = frame(in, key, pos);
		assertEquals(4, login4[0]);
		// frame drops the two length bytes, so the body begins at index 1.
		DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(login4, 1, login4.length - 1));
		assertEquals("ab", body.readUTF());
		assertEquals("1", body.readUTF());
		assertEquals(TerrainMidlet.version, body.readUTF());
		assertEquals("", Storage.loadString("caroun"));
		socket.close();
		server.close();
	}

	// One frame unmasked with the key: the command, then the body.
	private static byte[] frame(DataInputStream in, byte[] key, int[] pos) throws Exception {
		byte[] head = new byte[3];
		in.readFully(head);
		for (int i = 0; i < 3; i++) {
			head[i] ^= key[pos[0]++ % key.length];
		}
		// & binds tighter than |, so this is 1 + (high << 8 | low); a length of 0x0105 gives 261
		// body bytes and a 262-byte array.
		byte[] frame = new byte[1 + ((head[1] & 0xFF) << 8 | head[2] & 0xFF)];
		in.readFully(frame, 1, frame.length - 1);
		// The unmasked command fills slot 0; the body continues the key stream where the header
		// stopped, three positions on.
		frame[0] = head[0];
		for (int i = 1; i < frame.length; i++) {
			frame[i] ^= key[pos[0]++ % key.length];
		}
		return frame;
	}
}
