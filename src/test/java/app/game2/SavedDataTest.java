/*
 * Builds five saved data blocks byte by byte with DataOutputStream, stores them and a values
 * version in the record store, and calls the canvas's loader to parse them all at once. The
 * assertions pick one field from each block, so each expected value traces back to a write here.
 * The layouts must match the loader field for field, because one misplaced byte shifts every read
 * after it.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import game.selnoVo4.GameCanvas;

/**
 * The saved data blocks in the record store, in the layouts the canvas parses, read by the
 * canvas's loader.
 */
public class SavedDataTest {
    /**
     * One image's bytes, reused for every image slot below; the tile and image-bank checks need
     * the loader to decode it.
     */
    private static final byte[] PNG = {-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, -60, -119, 0, 0, 0, 11, 73, 68, 65, 84, 120, -38, 99, 96, 0, 2, 0, 0, 5, 0, 1, -23, -6, -36, -40, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    @BeforeClass
    public static void start() throws Exception {
        // The system class loader makes the emulated MIDlet share loaded classes, and so their
        // static fields, with the test; the loop waits up to 100 × 50 ms for the main menu.
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo4.TerrainMidlet"});
        for (int i = 0; i < 100 && !(GameCanvas.scene instanceof MainMenuScreen); i++) {
            Thread.sleep(50);
        }
        assertSame(MainMenuScreen.instance, GameCanvas.scene);
    }

    private static void captions(DataOutputStream out) throws IOException {
        // Two captions, each a UTF text and the player level it needs; 200 does not fit a signed
        // byte, so the expected level of 200 shows that the loader reads this byte unsigned.
        out.writeByte(2);
        out.writeUTF("Newbie");
        out.writeByte(0);
        out.writeUTF("Veteran");
        out.writeByte(200);
    }

    @Test
    public void savedBlocksAreParsedAtStart() throws Exception {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(values);
        // Values block: a count of 2, then for each entry a mode byte (5 for the first, checked on
        // the first creature), three length-prefixed bytes, five shorts, a name and a description.
        out.writeByte(2);
        for (int i = 0; i < 2; i++) {
            out.writeByte(i == 0 ? 5 : 1);
            out.writeShort(3);
            out.write(new byte[]{1, 2, 3});
            for (int j = 0; j < 5; j++) {
                out.writeShort(j);
            }
            out.writeUTF("Map " + i);
            out.writeUTF("About " + i);
        }

        // The equipment block: zone type 0 with area 1 (no group byte) holding skill 42, the icon
        // bytes, ten tiles, two icons, then the captions that case 1 falls through to.
        ByteArrayOutputStream equip = new ByteArrayOutputStream();
        out = new DataOutputStream(equip);
        out.writeByte(1);
        out.writeByte(0);
        out.writeShort(7);
        out.writeByte(1);
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(42);
        out.writeShort(0);
        // Read back as the skill's level, 3.
        out.writeByte(3);
        for (int l = 0; l < 6; l++) {
            // All six entries write 10 here, so limits[4] comes out as 10.
            out.writeShort(10);
            out.writeShort(1);
            out.write(new byte[4]);
        }
        for (int s = 0; s < 10; s++) {
            // Stat bytes 1 to 10; stats[4] gets s = 4 plus 1, that is 5.
            out.writeByte(s + 1);
        }
        out.writeShort(2);
        out.write(new byte[2]);
        for (int t = 0; t < 10; t++) {
            // Ten tiles with short length prefixes fill tileImages up to index 9.
            out.writeShort(PNG.length);
            out.write(PNG);
        }
        out.writeByte(2);
        for (int k = 0; k < 2; k++) {
            // These two images carry int length prefixes, unlike the short ones around them, and
            // become the two ImageBank2 images.
            out.writeInt(PNG.length);
            out.write(PNG);
        }
        captions(out);

        ByteArrayOutputStream icons = new ByteArrayOutputStream();
        out = new DataOutputStream(icons);
        out.writeByte(2);
        for (int k = 0; k < 2; k++) {
            out.writeShort(PNG.length);
            out.write(PNG);
        }

        ByteArrayOutputStream player = new ByteArrayOutputStream();
        out = new DataOutputStream(player);
        // Player block: a count of 3, then three shorts; values[2] is the third, 7.
        out.writeByte(3);
        out.writeShort(100);
        out.writeShort(-1);
        out.writeShort(7);

        ByteArrayOutputStream level = new ByteArrayOutputStream();
        captions(new DataOutputStream(level));

        GameCanvas.saveBytes("valuesdata2", values.toByteArray());
        GameCanvas.saveBytes("equipdata2", equip.toByteArray());
        GameCanvas.saveBytes("icondata2", icons.toByteArray());
        GameCanvas.saveBytes("playerdata2", player.toByteArray());
        GameCanvas.saveBytes("levelCData2", level.toByteArray());
        GameCanvas.saveByte("valuesversion2", (byte) 4);
        // Emptied so that element 0 is the first creature the loader adds from the values block.
        Lists.creatures.removeAllElements();
        // Level 210 reaches the second caption's 200, so the player's caption becomes "Veteran".
        game.selnoVo4.TerrainMidlet.myInfo.level = 210;

        GameCanvas.loadSettings();

        assertEquals(4, GameCanvas.valuesVersion);
        assertEquals(2, Lists.count);
        assertEquals("Map 1", Lists.names[1]);
        assertEquals("About 0", Lists.descriptions[0]);
        assertEquals(5, ((Creature) Lists.creatures.elementAt(0)).mode);
        Skill skill = Maps.getItem((byte) 0, (byte) 1, 42);
        assertNotNull(skill);
        assertEquals(3, skill.level);
        assertEquals(5, skill.stats[4]);
        assertEquals(10, skill.limits[4]);
        assertNotNull(Maps.tileImages[9]);
        assertEquals(2, ImageBank2.images.length);
        assertEquals(2, Icons.icons.length);
        assertEquals(7, PlayerData.values[2]);
        assertEquals("Veteran", Captions.texts[1]);
        assertEquals(200, Captions.levels[1]);
        assertEquals("Veteran", game.selnoVo4.TerrainMidlet.myInfo.caption);
    }
}
