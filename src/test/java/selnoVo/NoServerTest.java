/*
 * Starts the MIDlet in a headless MicroEmulator against a port with nothing listening, then checks
 * that the canvas shows Data.instance, its frame counter keeps rising, the data request stays
 * pending and the connection is not running.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import unnamed.Connection;
import unnamed.Data;

public class NoServerTest {

	@Test
	public void startWithoutServerShowsTheCanvasAndTheRequestWaits() throws Exception {
		// Binding port 0 takes a free port, and closing it at once leaves a local port that
		// refuses connections.
		ServerSocket closed = new ServerSocket(0);
		TerrainMidlet.serverHost = "127.0.0.1";
		TerrainMidlet.serverPort = closed.getLocalPort();
		closed.close();
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "selnoVo.TerrainMidlet" });
		Thread.sleep(1000);
		assertEquals(Data.instance, GameCanvas.scene);
		int frame = GameCanvas.frameCounter;
		Thread.sleep(200);
		assertTrue(GameCanvas.frameCounter > frame);
		assertTrue(Data.needsValues);
		assertFalse(Connection.getInstance().running);
	}
}
