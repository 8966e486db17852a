/*
 * Plays the server by hand over a real socket. It sends the three-byte key in the clear, reads the
 * client's frames by undoing the XOR, and answers with one XORed frame. Each direction keeps its
 * own key position: clientPos for bytes read and serverPos for bytes written. Both start at 0 and
 * keep counting across frames.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The socket side against a local server: the key frame, then requests and replies XORed with
 * the key, one position per direction.
 */
public class NetworkTest {

	static final byte[] KEY = { 0x11, 0x5A, (byte) 0xC3 };
	static final Vector received = new Vector();

	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
	}

	static int serverPos;
	static int clientPos;

	static byte in(DataInputStream in) throws Exception {
		// The key repeats every three bytes, so the fourth byte read uses KEY[0] again.
		return (byte) (in.readByte() ^ KEY[clientPos++ % KEY.length]);
	}

	static void out(DataOutputStream out, byte b) throws Exception {
		out.writeByte(b ^ KEY[serverPos++ % KEY.length]);
	}

	@Test
	public void loginIsSentEncryptedAndRepliesReachTheListener() throws Exception {
		ServerSocket server = new ServerSocket(0);
		Network.getInstance().listener = new ScreenListener() {
			public void onEvent(Packet packet) {
				received.addElement(packet);
			}

			public void start() {
			}

			public void stop() {
			}

			public void pause() {
			}
		};
		Network.getInstance().connect("127.0.0.1", server.getLocalPort());
		NetClient.getInstance().login("bob", "pw", "1.0.0");
		Socket socket = server.accept();
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// Command 1, length 4, and a body of 3 followed by the three key bytes.
		out.write(new byte[] { 1, 0, 4, 3, KEY[0], KEY[1], KEY[2] });
		out.flush();
		// Earlier requests (the version check of the start) come first.
		byte[] body;
		byte cmd;
		do {
			cmd = in(in);
			// Each frame is a command, then a two-byte big-endian length; decoded bytes 0x01 and
			// 0x02 would give 258 body bytes.
			body = new byte[(in(in) & 255) << 8 | in(in) & 255];
			for (int i = 0; i < body.length; i++) {
				body[i] = in(in);
			}
		} while (cmd != 4);
		DataInputStream login = new DataInputStream(new ByteArrayInputStream(body));
		assertEquals("bob", login.readUTF());
		assertEquals("pw", login.readUTF());
		assertEquals("1.0.0", login.readUTF());

		// The body is byte 0, then a UTF string of length 2, "hi". Its length of 5 goes out as the
		// bytes 0 and 5.
		byte[] reply = { 0, 0, 2, 'h', 'i' };
		out(out, (byte) 11);
		out(out, (byte) 0);
		out(out, (byte) reply.length);
		for (int i = 0; i < reply.length; i++) {
			out(out, reply[i]);
		}
		out.flush();
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return received.size() > 0;
			}
		});
		Packet packet = (Packet) received.elementAt(0);
		assertEquals(11, packet.command);
		DataInputStream message = new DataInputStream(new ByteArrayInputStream(packet.getPayload()));
		assertEquals(0, message.readByte());
		assertEquals("hi", message.readUTF());
		// The connection stays open after the reply has been delivered.
		assertTrue(Network.getInstance().running);
		socket.close();
		server.close();
	}
}
