/*
 * Builds record-store blocks byte by byte, saves them under their record names and checks what
 * GameCanvas.loadPersistentData and parseDataBlock leave in the static tables. The MIDlet starts
 * once and the tests run in name order: the first loads a full set of blocks, the second parses an
 * equipment block cut short and then loads the captions from a record of their own.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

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

	// A 1 x 1 transparent PNG.
	static byte[] png() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// The fixed PNG signature, then each chunk as chunk() lays it out.
		o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(o, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0});
		Deflater d = new Deflater();
		d.setInput(new byte[5]);
		d.finish();
		// 64 bytes are ample for deflating five zero bytes; copyOf keeps only the count deflate
		// returned, so IDAT holds just the compressed stream.
		byte[] z = new byte[64];
		chunk(o, "IDAT", java.util.Arrays.copyOf(z, d.deflate(z)));
		chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}

	/**
	 * PNG chunk layout: big-endian data length, type, data, then the CRC-32 of type followed by
	 * data, whose low 32 bits the cast keeps for writeInt.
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

	/**
	 * A count byte, then each caption as a UTF string and a byte; test a expects levels 0 and 200,
	 * so 200 (stored as the signed byte -56) must be read back unsigned, and a level 5 player gets
	 * the first caption.
	 */
	private static void captions(DataOutputStream o) throws Exception {
		o.writeByte(2);
		o.writeUTF("Tân binh");
		o.writeByte(0);
		o.writeUTF("Lão làng");
		o.writeByte(200);
	}

	// One group of type 0 with one stage of type 0 holding one item; then, when whole, the
	// skipped icon bytes, the 10 map images, one bank image and the captions.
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
		o.writeShort(1);
		o.writeByte(3);
		o.writeShort(7);
		o.writeByte(2);
		for (int i = 0; i < 6; i++) {
			o.writeShort(i);
			o.writeShort(i);
			o.write(new byte[4]);
		}
		// The last of these ten bytes comes back as stats[9] = 150, so it too is read unsigned.
		o.write(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 150});
		// Cut here, the block ends right after the item, which test b uses to show nothing past it
		// is parsed.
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
		GameCanvas.saveBytes("valuesdata2", b.toByteArray());
		// reset empties the shared buffer, so the icon record holds only what is written after it.
		b.reset();
		byte[] png = png();
		o.writeByte(1);
		o.writeShort(png.length);
		o.write(png);
		GameCanvas.saveBytes("icondata2", b.toByteArray());
		// A count of 2, then two shorts, 30 and 45, so values[1] is 45.
		GameCanvas.saveBytes("playerdata2", new byte[]{2, 0, 30, 0, 45});
		GameCanvas.saveBytes("equipdata2", equipBlock(true));
		GameCanvas.saveByte("valuesversion2", (byte) 3);
		// Set before loading so the caption is chosen for level 5.
		TerrainMidlet.myInfo.level = 5;

		GameCanvas.loadPersistentData();

		assertEquals(3, GameCanvas.valuesVersion);
		assertEquals(2, NameTable.count);
		assertEquals("Map 1", NameTable.names[1]);
		assertEquals("Desc 0", NameTable.descriptions[0]);
		assertEquals(11, ((NameEntry) NameTable.entries.lastElement()).type);
		assertEquals(1, IconLoader.levelIcons.length);
		assertEquals(45, PlayerLoader.values[1]);
		Skill item = MapData.getIcon((byte) 0, (byte) 0, (short) 1);
		assertNotNull(item);
		assertEquals(7, item.value);
		assertEquals(2, item.kind);
		assertEquals("Map 1", item.name);
		assertEquals(150, item.stats[9]);
		assertNotNull(MapData.images[9]);
		assertEquals(1, ImageBank.images.length);
		assertEquals(200, CaptionData.levels[1]);
		assertEquals("Tân binh", TerrainMidlet.myInfo.caption);
	}

	@Test
	public void b_aCutEquipmentBlockStopsBeforeTheCaptions() throws Exception {
		// Emptied first, so a length of 0 afterwards shows the cut block added no captions.
		CaptionData.captions = new String[0];
		GameCanvas.parseDataBlock(equipBlock(false), (byte) 1);
		assertEquals(0, CaptionData.captions.length);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		captions(new DataOutputStream(b));
		GameCanvas.saveBytes("levelCData2", b.toByteArray());
		GameCanvas.loadPersistentData();
		assertEquals("Lão làng", CaptionData.captions[1]);
	}
}
