/*
 * Starts the selnoVo MIDlet against a local GameServer on a free port and waits for its download
 * to reach 100 percent. The first test checks that the parsed tables are filled and that all data
 * blocks and versions were stored. The second test writes GameCanvasTest's two-entry values block
 * over the stored one and reloads. Finding two entries shows the stored blocks were parsed again
 * and the server's four were not fetched.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stub.GameServer;
import unnamed.Assets;
import unnamed.Captions;
import unnamed.Data;
import unnamed.ImageBank;
import unnamed.ItemList;
import unnamed.MessageHandler;
import unnamed.PlayState;
import unnamed.PlayerData;
import unnamed.Sprites;

/**
 * The selnoVo MIDlet against the stand-in server: the first start downloads the data blocks; a
 * later start parses the stored ones and gets none.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataDownloadTest {

	@BeforeClass
	public static void start() throws Exception {
		TerrainMidlet.serverHost = "127.0.0.1";
		TerrainMidlet.serverPort = GameServer.start(0);
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "selnoVo.TerrainMidlet" });
		waitForDownload();
	}

	/**
	 * Polls MessageHandler.progress up to 500 times, 10 ms apart, and fails unless it reached 100.
	 */
	static void waitForDownload() throws InterruptedException {
		for (int i = 0; i < 500 && MessageHandler.progress != 100; i++)
			Thread.sleep(10);
		assertEquals(100, MessageHandler.progress);
	}

	@Test
	public void firstStartDownloadsAndStoresTheBlocks() throws Exception {
		assertFalse(Data.needsValues);
		assertEquals(GameCanvas.scene, Data.instance);
		// The server's values block has four entries, so count and the entries vector both hold 4.
		assertEquals(4, PlayState.count);
		assertEquals(4, PlayState.entries.size());
		assertEquals("Dong co", PlayState.names[0]);
		assertTrue(ImageBank.groups.size() > 0);
		assertTrue(ImageBank.icons[9] != null);
		assertTrue(ItemList.images.length > 0);
		assertEquals(4, Assets.icons.length);
		assertTrue(PlayerData.values.length > 0);
		assertTrue(Captions.texts.length > 0);
		assertTrue(Sprites.loadBytes("valuesdata2").length > 0);
		assertTrue(Sprites.loadBytes("icondata2").length > 0);
		assertTrue(Sprites.loadBytes("playerdata2").length > 0);
		assertTrue(Sprites.loadBytes("equipdata2").length > 0);
		assertTrue(Sprites.loadBytes("levelCData2").length > 0);
		assertTrue(Sprites.loadValue("valuesversion2") > 0);
		// The values and equipment versions are stored with the same value.
		assertEquals(Sprites.loadValue("valuesversion2"), Sprites.loadValue("equipVersion2"));
	}

	@Test
	public void laterStartParsesTheStoredBlocksAndGetsNone() throws Exception {
		// the stored values block is replaced by one of the test's, under the stored version
		GameCanvas.saveBytes("valuesdata2", GameCanvasTest.valuesBlock());
		// Emptying the entries and resetting progress makes the next wait depend on this reload
		// alone.
		PlayState.entries.removeAllElements();
		MessageHandler.progress = 0;
		GameCanvas.loadVersionData();
		waitForDownload();
		// Two entries and the name "Đồi cỏ" can only come from the block written above.
		assertEquals(2, PlayState.count);
		assertEquals("Đồi cỏ", PlayState.names[0]);
		assertEquals(2, PlayState.entries.size());
	}
}
