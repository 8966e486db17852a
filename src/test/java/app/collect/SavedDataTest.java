/*
 * Writes data blocks into the record store through GameCanvas.saveBytes and checks that
 * GameCanvas.loadSettings or loadData fills Catalog, Catalog2, PlayerData, Icons, Game and
 * Captions from them. png builds a minimal valid PNG for every image slot, and equipBlock builds
 * the equipment block either whole or cut before its images. The second test runs after the first,
 * in name order, and reuses the record store the first left behind.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The data blocks saved in the record store are parsed by the canvas's loader.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavedDataTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
	}

	/**
	 * A 1x1 RGBA PNG: IHDR gives width 1, height 1, bit depth 8 and colour type 6, and IDAT
	 * deflates 5 zero bytes, which are one filter byte plus one 4-byte pixel.
	 */
	static byte[] png() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(o, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0});
		Deflater d = new Deflater();
		d.setInput(new byte[5]);
		d.finish();
		byte[] z = new byte[64];
		chunk(o, "IDAT", java.util.Arrays.copyOf(z, d.deflate(z)));
		chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}

	/**
	 * PNG chunk layout: length, type, data, then a CRC-32 computed over the type and data but not
	 * over the length.
	 */
	private static void chunk(DataOutputStream o, String type, byte[] data) throws Exception {
		o.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("ASCII"));
		crc.update(data);
		o.writeBytes(type);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	private static void captions(DataOutputStream o) throws Exception {
		o.writeByte(2);
		o.writeUTF("Tân binh");
		o.writeByte(0);
		o.writeUTF("Lão làng");
		// 200 does not fit a signed byte; the first test expects levels[1] to read back as 200, so
		// the loader has to read this byte unsigned.
		o.writeByte(200);
	}

	/**
	 * One group, one page of type 0 with one icon, then the skipped bytes, the 10 images, one game
	 * image and, only when whole, the captions that follow it.
	 */
	static byte[] equipBlock(boolean whole) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		byte[] png = png();
		o.writeByte(1);
		o.writeByte(0);
		o.writeShort(9);
		o.writeByte(1);
		o.writeByte(0);
		o.writeByte(1);
		// Icon 42 is followed by 3 and 7, the values the first test reads back as price and num
		// through Icons.get(0, 0, 42).
		o.writeShort(42);
		o.writeByte(3);
		o.writeShort(7);
		o.writeByte(1);
		for (int i = 0; i < 6; i++) {
			o.writeShort(i);
			o.writeShort(i);
			o.write(new byte[4]);
		}
		o.write(new byte[10]);
		// The cut block ends after the ten zero bytes, before the images and the captions.
		if (!whole) {
			return b.toByteArray();
		}
		o.writeShort(2);
		o.write(new byte[2]);
		for (int i = 0; i < 10; i++) {
			o.writeShort(png.length);
			o.write(png);
		}
		o.writeByte(1);
		o.writeInt(png.length);
		o.write(png);
		captions(o);
		return b.toByteArray();
	}

	@Test
	public void a_blocksAreParsedAtStart() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2);
		for (int i = 0; i < 2; i++) {
			o.writeByte(10 + i);
			o.writeShort(3);
			o.write(new byte[]{1, 2, 3});
			for (int k = 0; k < 5; k++) {
				o.writeShort(k);
			}
			o.writeUTF("Map " + i);
			o.writeUTF("Desc " + i);
		}
		// Two entries of the values block; the first byte of each, 10 and 11, is what the test
		// expects as Entry.score.
		GameCanvas.saveBytes("valuesdata2", b.toByteArray());
		b.reset();
		byte[] png = png();
		o.writeByte(1);
		o.writeShort(png.length);
		o.write(png);
		GameCanvas.saveBytes("icondata2", b.toByteArray());
		// The test expects 30 and 45 from these bytes as PlayerData.powerA and powerB.
		GameCanvas.saveBytes("playerdata2", new byte[]{2, 0, 30, 0, 45});
		GameCanvas.saveBytes("equipdata2", equipBlock(true));
		GameCanvas.saveByte("valuesversion2", (byte) 3);
		// Level 5 lies between the caption levels 0 and 200, and the first caption is expected as
		// the player's.
		TerrainMidlet.myInfo.level = 5;

		GameCanvas.loadSettings();

		assertEquals(3, GameCanvas.valuesVersion);
		assertEquals(2, Catalog.count);
		assertEquals("Map 1", Catalog.names[1]);
		assertEquals("Desc 0", Catalog.descriptions[0]);
		assertEquals(11, ((Entry) Catalog.entries.elementAt(1)).score);
		assertEquals(1, Catalog2.images.length);
		assertEquals("Map 0", Catalog2.names[0]);
		assertEquals(30, PlayerData.powerA);
		assertEquals(45, PlayerData.powerB);
		Icon icon = Icons.get((byte) 0, (byte) 0, (short) 42);
		assertNotNull(icon);
		assertEquals(3, icon.price);
		assertEquals(7, icon.num);
		assertNotNull(Icons.images[9]);
		assertEquals(1, Game.images.length);
		assertEquals(2, Captions.texts.length);
		assertEquals(200, Captions.levels[1]);
		assertEquals("Tân binh", TerrainMidlet.myInfo.caption);
	}

	@Test
	public void b_aCutEquipmentBlockStopsBeforeTheCaptions() throws Exception {
		// Emptied first, so the length check shows that the cut block added no captions.
		Captions.texts = new String[0];
		GameCanvas.loadData(equipBlock(false), (byte) 1);
		assertEquals(0, Captions.texts.length);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		captions(new DataOutputStream(b));
		// The captions alone, saved under their own record, are picked up by the next
		// loadSettings.
		GameCanvas.saveBytes("levelCData2", b.toByteArray());
		GameCanvas.loadSettings();
		assertEquals("Lão làng", Captions.texts[1]);
	}
}
