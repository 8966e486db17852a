/*
 * Runs the game headless in MicroEmulator inside this JVM, so assertions read the live static
 * state of the screens and the canvas. Tests share that one running game and run in name order:
 * the first-start test sees the setup pages before any other test saves settings, and the
 * z-prefixed test runs last. Each input goes through key(), which waits on the canvas frame
 * counter so the game loop has handled the key before anything is checked. The helpers at the
 * bottom write data blocks and tiny PNGs in the byte layouts that MainCanvas.loadSaveData parses.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game started headless in the emulator, as the README's start does, with an empty record store.
 * The setup pages come only at the start, so the test of the first start runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenTest {
    /**
     * Count of COUNT runs, shared by every test that uses it; those tests set it to 0 first, so
     * earlier tests cannot change their expected totals.
     */
    static int runs;

    /**
     * Button and menu action that only bumps runs, so a test can tell how many presses or touches
     * reached an action.
     */
    static final Action COUNT = new Action() {
        public void run() {
            runs++;
        }
    };

    /**
     * Starts the game once for the whole class and blocks until the login screen exists and is the
     * canvas HUD.
     */
    @BeforeClass
    public static void start() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "game.selnoVo2.TerrainMidlet"});
        // Polls at most 300 times, 10 ms apart, which is about three seconds; the assertSame after
        // the loop fails if the screen never appeared.
        for (int i = 0; i < 300 && (LoginScreen.instance == null || MainCanvas.hud != LoginScreen.instance); i++) {
            Thread.sleep(10);
        }
        assertSame(LoginScreen.instance, MainCanvas.hud);
    }

    /**
     * Waits for n more frames with no time limit, returning only once the canvas has counted them.
     */
    static void frames(int n) throws InterruptedException {
        int end = MainCanvas.frameCount + n;
        while (MainCanvas.frameCount < end) {
            Thread.sleep(5);
        }
    }

    /**
     * A press and release of the same code, then two frames, so the state change a key causes is
     * visible when key() returns.
     */
    static void key(int code) throws InterruptedException {
        MainCanvas.instance.keyPressed(code);
        MainCanvas.instance.keyReleased(code);
        frames(2);
    }

    /** Through the setup pages and the intro to the landed form. */
    static LoginScreen toForm() throws InterruptedException {
        // States 0 to 2 are the setup pages and 3 is the form. Each -5 press moves one page
        // forward, which the first test checks step by step.
        LoginScreen screen = LoginScreen.instance;
        while (screen.state < 3) {
            key(-5);
        }
        // Presses -7 up to 500 times while the intro still scrolls; assertFalse then fails if the
        // scrolling never stopped.
        for (int i = 0; i < 500 && screen.scrolling; i++) {
            key(-7);
        }
        assertFalse(screen.scrolling);
        return screen;
    }

    @Test
    public void firstStartGoesThroughTheSetupPagesToTheForm() throws Exception {
        LoginScreen screen = LoginScreen.instance;
        // An empty record store gives state 0 and the default speed 5.
        assertEquals(0, screen.state);
        assertEquals(5, MainCanvas.speedLevel);
        // -4 raises the speed by one (5 to 6), and -5 confirms the page, saves the value under
        // "speed" and moves to state 1.
        key(-4);
        key(-5);
        assertEquals(1, screen.state);
        assertEquals(6, Sprites.getInt("speed"));
        // -3 then -5 leave "graphic" at 1; the graphic page's starting value is not checked here.
        key(-3);
        key(-5);
        assertEquals(2, screen.state);
        assertEquals(1, Sprites.getInt("graphic"));
        // The sound setting is saved and also pushed to Audio.volume, both 60.
        key(-4);
        key(-5);
        assertEquals(3, screen.state);
        assertEquals(60, Sprites.getInt("sound"));
        assertEquals(60, Audio.volume);

        toForm();
        // On the landed form the centre soft command is select and the left one is the menu.
        assertSame(screen.selectCommand, screen.centerCommand);
        assertSame(screen.menuCommand, screen.leftCommand);
        // The user field is emptied first so the expected text is exactly the typed keys. 'a', 'n'
        // and '8' go to the user field, -2 moves input to the password field, and -8 removes the
        // 'x' before 'y' is typed.
        screen.userField.setText("");
        key('a');
        key('n');
        key('8');
        key(-2);
        key('x');
        key(-8);
        key('y');
        assertEquals("an8", screen.userField.getText());
        assertEquals("y", screen.passField.getText());

        // the field's command opens the phone's editor, whose OK brings the text back
        screen.userField.command.action.run();
        Display display = Display.getDisplay(TerrainMidlet.instance);
        // Five frames give the phone's editor time to become the current displayable before it is
        // cast to TextBox.
        frames(5);
        TextBox editor = (TextBox) display.getCurrent();
        editor.setString("Lan");
        // A null command with the editor as displayable is how the OK is simulated here.
        screen.userField.commandAction(null, editor);
        assertEquals("Lan", screen.userField.getText());
        // Returning to the canvas happens after the text is set, so it is polled for up to about a
        // second.
        for (int i = 0; i < 100 && display.getCurrent() != MainCanvas.instance; i++) {
            Thread.sleep(10);
        }
        assertSame(MainCanvas.instance, display.getCurrent());
    }

    @Test
    public void speedPickerSavesTheSpeedAndChangesTheFramePeriod() throws Exception {
        // Ten -3 presses leave the picker at 1, so the value stops at 1 rather than going lower.
        new SpeedDialogAction().run();
        assertSame(MainCanvas.numberPicker, MainCanvas.activeDialog);
        for (int i = 0; i < 10; i++) {
            key(-3);
        }
        assertEquals(1, MainCanvas.numberPicker.getValue());
        // -6 accepts the pick. Picker value 1 becomes speed level 0, both in MainCanvas and in the
        // saved "speed".
        key(-6);
        assertNull(MainCanvas.activeDialog);
        assertEquals(0, MainCanvas.speedLevel);
        assertEquals(0, Sprites.getInt("speed"));
        // The frame count is real time over one second on the host, so only loose bounds are
        // asserted: at most 16 frames at the slowest level.
        int slow = framesInASecond();
        assertTrue("frames at speed 1: " + slow, slow <= 16);

        new SpeedDialogAction().run();
        for (int i = 0; i < 10; i++) {
            // Ten -4 presses pick 10, saved as 9, and the frame rate must then be more than double
            // the slow count.
            key(-4);
        }
        key(-6);
        assertEquals(9, Sprites.getInt("speed"));
        int fast = framesInASecond();
        assertTrue("frames at speed 10: " + fast, fast > 2 * slow);

        new SpeedDialogAction().run();
        // -7 closes the picker without saving: the level stays 9.
        key(-7);
        assertNull(MainCanvas.activeDialog);
        assertEquals(9, MainCanvas.speedLevel);
    }

    @Test
    public void speedPickerDrawsAWrappedPromptLineUnderLine() {
        // the same line twice inks more pixels than that line and a dot, unless the two lines overlap
        MainCanvas.numberPicker.setup("Toc do\n.", 5, null, null);
        int lineAndDot = inkedPixels();
        MainCanvas.numberPicker.setup("Toc do\nToc do", 5, null, null);
        assertTrue(inkedPixels() > lineAndDot);
    }

    /** Pixels of the picker off its panel colour, in a band around the middle where the prompt and value are. */
    static int inkedPixels() {
        // Paints the picker into an offscreen image the size of the screen. It then reads a strip
        // 60 pixels wide, centred on centerX and as tall as the screen.
        javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
        MainCanvas.numberPicker.paint(shot.getGraphics());
        int[] band = new int[60 * MainCanvas.screenHeight];
        shot.getRGB(band, 0, 60, MainCanvas.centerX - 30, 0, 60, MainCanvas.screenHeight);
        int inked = 0;
        for (int i = 0; i < band.length; i++) {
            // Alpha is masked off so only the RGB value is compared with the panel colour.
            if ((band[i] & 0xFFFFFF) != 0xFFF4D0) {
                inked++;
            }
        }
        return inked;
    }

    /**
     * Sleeps a real second and returns how many frames the game loop counted meanwhile.
     */
    static int framesInASecond() throws InterruptedException {
        int before = MainCanvas.frameCount;
        Thread.sleep(1000);
        return MainCanvas.frameCount - before;
    }

    @Test
    public void savedDataBlocksAreParsedAtStart() throws Exception {
        // Nothing is stored yet, so loading is still pending and no values are parsed.
        assertTrue(LoginScreen.loadingActive);
        assertEquals(0, ValuesData.count);

        MainCanvas.saveBytes("valuesdata2", valuesBlock());
        MainCanvas.saveBytes("equipdata2", equipBlock());
        MainCanvas.saveBytes("levelCData2", captions());
        // The icon block starts with bytes 1 and 0 and the PNG's length in a single byte, followed
        // by one 2x2 PNG; Assets.icons ends up with one image.
        MainCanvas.saveBytes("icondata2", concat(new byte[]{1, 0, (byte) png(2, 2).length}, png(2, 2)));
        // A count byte of 2 followed by the big-endian shorts 7 and 256. Hence
        // PlayerData.values[1] is 256.
        MainCanvas.saveBytes("playerdata2", new byte[]{2, 0, 7, 1, 0});
        MainCanvas.saveByte("valuesversion2", (byte) 3);
        // Clearing the flag before loadSaveData makes it use the blocks written above; the flag
        // must still be false afterwards.
        LoginScreen.loadingActive = false;
        MainCanvas.loadSaveData();

        assertFalse(LoginScreen.loadingActive);
        assertEquals(3, MainCanvas.valuesVersion);
        assertEquals(2, ValuesData.count);
        assertEquals("Đồi cỏ", ValuesData.names[0]);
        assertEquals("rocky", ValuesData.descriptions[1]);
        // Entry 1's fifth stat is 1*100 + 4*150 = 700 in valuesBlock.
        assertEquals(700, ((ValueEntry) ValuesData.entries.elementAt(1)).stats[4]);
        ItemGroup group = (ItemGroup) ImageStore.groups.elementAt(0);
        // The group's count 77 and the lookup key 42 are the two shorts written in equipBlock. The
        // first coordinate pair there starts at 0 - 3, which gives left -3.
        assertEquals(77, group.count);
        ShopItem item = (ShopItem) ((ImagePart) group.entries.elementAt(0)).items.elementAt(0);
        assertEquals(4, item.attribute);
        assertEquals(9, item.subType);
        assertEquals(15, item.extraValues[0]);
        assertEquals(-3, item.left);
        assertSame(item, ImageStore.getIcon((byte) 1, (byte) 0, (short) 42));
        // The ten 3x3 PNGs in equipBlock fill icons 0 to 9, so icon 9 is 3 pixels wide.
        assertEquals(3, ImageStore.icons[9].getWidth());
        assertEquals(1, ItemList.images.length);
        assertEquals(1, Assets.icons.length);
        assertEquals(256, PlayerData.values[1]);
        // the caption table is read at the tail of the equipment block and on its own
        assertEquals("Tân binh", LevelCaptions.captions[0]);
        // With level 12, refresh picks the caption stored with 10 rather than the one stored with
        // 1.
        TerrainMidlet.myInfo.level = 12;
        TerrainMidlet.myInfo.refresh();
        assertEquals("Chiến binh", TerrainMidlet.myInfo.caption);
    }

    @Test
    public void softKeysAndTouchesRunTheDialogButtons() throws Exception {
        runs = 0;
        // In the yes/no dialog both -5 and -6 run the action (runs 2), while -7 closes it without
        // running anything.
        MainCanvas.showYesNoDialog("Mua?", COUNT);
        key(-5);
        key(-6);
        assertEquals(2, runs);
        key(-7);
        assertNull(MainCanvas.activeDialog);

        MainCanvas.showConfirmDialog("Chọn", COUNT, COUNT);
        // The touch point is two pixels inside the bottom-right corner; press and release there
        // runs the confirm dialog's action.
        int y = MainCanvas.screenHeight - 2;
        MainCanvas.instance.pointerPressed(MainCanvas.screenWidth - 2, y);
        MainCanvas.instance.pointerReleased(MainCanvas.screenWidth - 2, y);
        frames(2);
        assertEquals(3, runs);
        // The OK dialog runs its action on -5 and closes, leaving no active dialog.
        MainCanvas.showOkDialogWithAction("Xong", COUNT);
        key(-5);
        assertEquals(4, runs);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void scrollMenuRunsTheChosenEntryOrCloses() throws Exception {
        runs = 0;
        Vector entries = new Vector();
        for (int i = 0; i < 3; i++) {
            // Only the third entry has an action, so runs counts only its choice.
            entries.addElement(new Command("Dòng " + i, i == 2 ? COUNT : null));
        }
        MainCanvas.scrollMenu.show(entries, 0);
        // From selection 0, -1 wraps to the last entry, index 2.
        key(-1);
        assertEquals(2, MainCanvas.scrollMenu.selected);
        key(-5);
        assertFalse(MainCanvas.scrollMenu.visible);
        assertEquals(1, runs);

        MainCanvas.scrollMenu.show(entries, 2);
        // -7 hides the menu without running the selected entry: runs stays 1.
        key(-7);
        assertFalse(MainCanvas.scrollMenu.visible);
        assertEquals(1, runs);
    }

    @Test
    public void serverListComesFromTheSetting() {
        // The first server's name, host and port come from the game's setting.
        TerrainMidlet.loadServerList();
        assertEquals("Local", ServerMenu.serverNames[0]);
        assertEquals("127.0.0.1", TerrainMidlet.serverHost);
        assertEquals(8190, TerrainMidlet.serverPort);
    }

    /** The last test: a start once the setup has been saved goes straight to the intro. */
    @Test
    public void zNextStartSkipsTheSetupPages() throws Exception {
        // A saved graphic value other than -1 shows the setup was completed earlier.
        assertTrue(Sprites.getInt("graphic") != -1);
        // Clearing the canvas instance lets startApp build a fresh one. startApp is protected in
        // MIDlet, so it is called by reflection with setAccessible.
        MainCanvas.instance = null;
        java.lang.reflect.Method start = TerrainMidlet.class.getDeclaredMethod("startApp");
        start.setAccessible(true);
        start.invoke(TerrainMidlet.instance);
        assertEquals(3, LoginScreen.instance.state);
        assertSame(LoginScreen.instance, MainCanvas.hud);
    }

    // ---- the blocks, in the layouts that the canvas parses ----

    static byte[] valuesBlock() throws IOException {
        // A count byte of 2, then for each entry: an index byte, three bytes behind a short
        // length, five stat shorts i*100 + j*150, and a name and description as writeUTF strings.
        // Entry 1's stats are 100, 250, 400, 550 and 700.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        String[][] maps = {{"Đồi cỏ", "grass"}, {"Núi đá", "rocky"}};
        for (int i = 0; i < 2; i++) {
            out.writeByte(i);
            out.writeShort(3);
            out.write(new byte[]{1, 2, 3});
            for (int j = 0; j < 5; j++) {
                out.writeShort(i * 100 + j * 150);
            }
            out.writeUTF(maps[i][0]);
            out.writeUTF(maps[i][1]);
        }
        return bytes.toByteArray();
    }

    static byte[] equipBlock() throws IOException {
        // Layout of the equipment block: group and item headers, six coordinate records, ten
        // bytes, a short-prefixed field, ten icons, a picture list and the caption table at the
        // tail.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(77);
        out.writeByte(1);
        out.writeByte(0);
        out.writeByte(1);
        out.writeShort(42);
        out.writeByte(9);
        out.writeShort(5);
        out.writeByte(4);
        // Six records of two shorts and four bytes; the first has -3 and 0.
        for (int i = 0; i < 6; i++) {
            out.writeShort(i - 3);
            out.writeShort(i);
            out.write(new byte[]{1, 0, 0, 2});
        }
        // Ten bytes holding 10 to 19.
        for (int i = 0; i < 10; i++) {
            out.writeByte(10 + i);
        }
        out.writeShort(2);
        out.write(new byte[2]);
        // Ten 3x3 icons, each behind a short length.
        for (int i = 0; i < 10; i++) {
            byte[] icon = png(3, 3);
            out.writeShort(icon.length);
            out.write(icon);
        }
        // A count of 1 and one 4x4 picture behind an int length, which gives ItemList.images one
        // entry.
        out.writeByte(1);
        byte[] picture = png(4, 4);
        out.writeInt(picture.length);
        out.write(picture);
        // The same caption table that is saved alone as "levelCData2".
        out.write(captions());
        return bytes.toByteArray();
    }

    static byte[] captions() throws IOException {
        // A count byte of 2, then each caption as a writeUTF string followed by one byte: 1 for
        // the first caption and 10 for the second.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeUTF("Tân binh");
        out.writeByte(1);
        out.writeUTF("Chiến binh");
        out.writeByte(10);
        return bytes.toByteArray();
    }

    static byte[] concat(byte[] a, byte[] b) {
        // Joins a and b into a new array, with a first.
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** A transparent w x h PNG. */
    static byte[] png(int w, int h) throws IOException {
        // Each PNG row is one filter byte (0, none) plus 4 RGBA bytes per pixel. All zeros gives
        // fully transparent black; a 4x4 image is 4*(1+16) = 68 bytes.
        byte[] raw = new byte[h * (1 + 4 * w)];
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[256];
        // For these small all-zero images, one deflate call fits the whole zlib stream in the
        // 256-byte buffer, and n is its length.
        int n = deflater.deflate(buffer);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The fixed eight-byte PNG signature.
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        // Bit depth 8 and colour type 6 (RGBA), then compression, filter and interlace methods,
        // all 0.
        hd.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        byte[] data = new byte[n];
        System.arraycopy(buffer, 0, data, 0, n);
        chunk(out, "IDAT", data);
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        // Each chunk is its data length, its type, the data and a CRC-32 over type and data; the
        // int cast writes the CRC's low 32 bits big-endian.
        out.writeInt(data.length);
        byte[] t = type.getBytes("ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
