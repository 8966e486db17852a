/*
 * Builds one block of each of the five kinds byte by byte, in the layouts the loader reads, and
 * saves each under its record-store name. It then calls loadVersions once and checks what each
 * parser stored. Wherever an image is read, the blocks embed the bytes of /tick0.png so that image
 * decoding gets real data. start must run before the builders because they all read png.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Data blocks saved in the record store, in the layouts of the protocol, are parsed by the
 * canvas's loader.
 */
public class DataBlocksTest {

	static byte[] png;

	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		InputStream in = DataBlocksTest.class.getResourceAsStream("/tick0.png");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1; c = in.read()) {
			bytes.write(c);
		}
		png = bytes.toByteArray();
	}

	/**
	 * Values block: count 2, then for each map its id, the image length and image, five shorts
	 * 100*i+k and two UTF strings. The last map's second short is 100*1+1 = 101, as asserted.
	 */
	static byte[] catalog() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		for (int i = 0; i < 2; i++) {
			out.writeByte(i);
			out.writeShort(png.length);
			out.write(png);
			for (int k = 0; k < 5; k++) {
				out.writeShort(100 * i + k);
			}
			out.writeUTF("Map " + i);
			out.writeUTF("About map " + i);
		}
		return bytes.toByteArray();
	}

	/** One icon of type 0 with group 0 (with the collisions byte) and group 1 (without). */
	static byte[] equipment() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeByte(0);
		out.writeShort(7);
		out.writeByte(2);
		for (int group = 0; group < 2; group++) {
			out.writeByte(group);
			out.writeByte(1);
			out.writeShort(40 + group);
			// Only group 0 carries the collisions byte. Group 1 is later looked up by the key (0,
			// 1, 41), where 41 comes from 40 + 1.
			if (group == 0) {
				out.writeByte(3);
			}
			out.writeShort(90);
			out.writeByte(4);
			for (int f = 0; f < 6; f++) {
				out.writeShort(f);
				out.writeShort(f);
				out.write(new byte[] { 1, 2, 3, 4 });
			}
			for (int p = 0; p < 10; p++) {
				out.writeByte(p == 0 ? 200 : p);
			}
		}
		out.writeShort(2);
		out.write(new byte[2]);
		for (int i = 0; i < 10; i++) {
			out.writeShort(png.length);
			out.write(png);
		}
		// One owned-item picture, with its length written as an int rather than a short.
		out.writeByte(1);
		out.writeInt(png.length);
		out.write(png);
		return bytes.toByteArray();
	}

	static byte[] captions() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Two captions, at levels 0 and 200. With the player at level 250 the test expects
		// "Veteran", and getting 200 back needs the level byte read unsigned.
		out.writeByte(2);
		out.writeUTF("Rookie");
		out.writeByte(0);
		out.writeUTF("Veteran");
		out.writeByte(200);
		return bytes.toByteArray();
	}

	@Test
	public void savedBlocksAreParsedAtStart() throws Exception {
		MainCanvas.saveBytes("valuesdata2", catalog());
		MainCanvas.saveByte("valuesversion2", (byte) 3);
		MainCanvas.saveBytes("equipdata2", equipment());
		MainCanvas.saveBytes("levelCData2", captions());
		// Icon block: count 1, then the image length as two big-endian bytes, then the image.
		MainCanvas.saveBytes("icondata2", concat(new byte[] { 1, (byte) (png.length >> 8), (byte) png.length }, png));
		// Player block: count 2, then the shorts 0x0005 and 0x0100, so values[1] is 256.
		MainCanvas.saveBytes("playerdata2", new byte[] { 2, 0, 5, 1, 0 });
		// Set before loading so that the caption chosen at load time sees level 250.
		TerrainMidlet.myInfo.level = 250;
		MainCanvas.loadVersions();

		assertEquals(3, MainCanvas.valuesVersion);
		assertEquals(2, Catalog.count);
		assertEquals("Map 1", Catalog.names[1]);
		assertEquals("About map 0", Catalog.descriptions[0]);
		assertEquals(101, ((Item) Catalog.items.elementAt(Catalog.items.size() - 1)).prices[1]);
		Equipment part = IconRegistry.getEquipment((byte) 0, (byte) 1, (short) 41);
		assertNotNull(part);
		assertEquals(4, part.frameCount);
		assertEquals(7, ((Icon) IconRegistry.icons.elementAt(0)).count);
		assertNotNull(IconRegistry.images[9]);
		assertEquals(1, OwnedItems.images.length);
		assertEquals("Veteran", Captions.texts[1]);
		assertEquals(200, Captions.levels[1]);
		assertEquals("Veteran", TerrainMidlet.myInfo.caption);
		assertEquals(1, IconLoader.icons.length);
		assertEquals(2, PlayerData.values.length);
		assertEquals(256, PlayerData.values[1]);
		assertSame(LoginScreen.instance, MainCanvas.world);
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
