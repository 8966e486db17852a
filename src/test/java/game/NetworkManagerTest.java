package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The login of set E against a server socket of the test: the key comes in plain bytes, then the
 * frames go both ways XORed with it.
 */
public class NetworkManagerTest {
    static Message received;

    @Test
    public void loginSendsTheQueuedFramesOnceTheKeyHasCome() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo2.TerrainMidlet"});
        for (int i = 0; i < 300 && MainCanvas.hud != LoginScreen.instance; i++) {
            Thread.sleep(10);
        }
        ServerSocket server = new ServerSocket(0);
        TerrainMidlet.serverHost = "127.0.0.1";
        TerrainMidlet.serverPort = server.getLocalPort();
        NetworkManager.getInstance().listener = new ViewListener() {
            public void onMessage(Message message) {
                received = message;
            }

            public void onShow() {
            }

            public void onHide() {
            }

            public void onRefresh() {
            }
        };
        LoginScreen.instance.userField.setText("Tuan");
        LoginScreen.instance.passField.setText("pw");
        LoginScreen.instance.login();
        assertSame(MainCanvas.dialogBuilder, MainCanvas.activeDialog);

        Socket client = server.accept();
        client.setSoTimeout(5000);
        OutputStream out = client.getOutputStream();
        byte[] key = {5, 9, 77};
        out.write(new byte[]{1, 0, 4, 3, 5, 9, 77});
        out.flush();
        InputStream in = client.getInputStream();
        int[] pos = {0};
        assertFrame(6, new byte[]{2, 0}, in, key, pos);
        assertFrame(2, body(-1, ""), in, key, pos);
        assertFrame(3, new byte[0], in, key, pos);
        ByteArrayOutputStream login = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(login);
        w.writeUTF("tuan");
        w.writeUTF("pw");
        w.writeUTF(TerrainMidlet.version);
        assertFrame(4, login.toByteArray(), in, key, pos);

        byte[] message = {11, 0, 5, 0, 0, 2, 'h', 'i'};
        for (int i = 0; i < message.length; i++) {
            message[i] ^= key[i % key.length];
        }
        out.write(message);
        out.flush();
        for (int i = 0; i < 300 && received == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(11, received.command);
        DataInputStream r = received.reader();
        assertEquals(0, r.readByte());
        assertEquals("hi", r.readUTF());
        client.close();
        server.close();
    }

    static byte[] body(int n, String s) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(n);
        out.writeUTF(s);
        return bytes.toByteArray();
    }

    static void assertFrame(int command, byte[] body, InputStream in, byte[] key, int[] pos) throws Exception {
        assertEquals(command, read(in, key, pos));
        int len = read(in, key, pos) << 8 | read(in, key, pos);
        byte[] got = new byte[len];
        for (int i = 0; i < len; i++) {
            got[i] = (byte) read(in, key, pos);
        }
        assertArrayEquals(body, got);
    }

    static int read(InputStream in, byte[] key, int[] pos) throws Exception {
        int b = in.read();
        return (b ^ key[pos[0]++ % key.length]) & 0xFF;
    }
}
