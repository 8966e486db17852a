/*
 * Starts the selnoVo MIDlet headless with its server address set to a port where nothing listens,
 * then waits for the Data scene. Tests cover the frame rate and key and pointer state, sending on
 * both soft keys, parsing of saved blocks, the dialog kinds, the list menu, the springy scroll
 * list, and the image row and rotation helpers. Key input goes through key(), which waits two
 * frames so the game loop has handled it. The block builders here are also used by
 * DataDownloadTest.
 */
package selnoVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Action;
import unnamed.Assets;
import unnamed.Button;
import unnamed.Captions;
import unnamed.Data;
import unnamed.DialogBox;
import unnamed.Entry;
import unnamed.ImageBank;
import unnamed.ImageGroup;
import unnamed.Item;
import unnamed.ItemList;
import unnamed.PlayState;
import unnamed.PlayerData;
import unnamed.ScrollMenu;
import unnamed.Sprites;

/**
 * The selnoVo MIDlet started headless in the emulator, as the README's start does, with an empty record store.
 */
public class GameCanvasTest {

	/**
	 * Count of COUNT runs; each test that uses COUNT sets it to 0 first.
	 */
	static int runs;

	/**
	 * Button action that only bumps runs.
	 */
	static final Action COUNT = new Action() {
		public void perform() {
			runs++;
		}
	};

	@BeforeClass
	public static void start() throws Exception {
		// no server: the version request waits
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		TerrainMidlet.serverHost = "127.0.0.1";
		TerrainMidlet.serverPort = closed.getLocalPort();
		closed.close();
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "selnoVo.TerrainMidlet" });
		// Waits until the Data scene exists and is the canvas's current scene.
		waitFor(new Check() {
			public boolean ok() {
				return GameCanvas.scene == Data.instance && Data.instance != null;
			}
		});
	}

	interface Check {
		boolean ok();
	}

	/**
	 * Polls up to 200 times, 10 ms apart, and fails if the check is still false.
	 */
	static void waitFor(Check check) throws InterruptedException {
		for (int i = 0; i < 200 && !check.ok(); i++)
			Thread.sleep(10);
		assertTrue(check.ok());
	}

	/**
	 * Waits for n more frames, with no time limit.
	 */
	static void frames(int n) throws InterruptedException {
		int end = GameCanvas.frameCounter + n;
		while (GameCanvas.frameCounter < end)
			Thread.sleep(5);
	}

	static void key(int code) throws InterruptedException {
		GameCanvas.instance.keyPressed(code);
		GameCanvas.instance.keyReleased(code);
		frames(2);
	}

	@Test
	public void startsOnTheLoginScreenAtTheSavedSpeed() throws Exception {
		assertEquals(5, GameCanvas.speed);
		assertEquals(5, Sprites.loadValue("speed"));
		int before = GameCanvas.frameCounter;
		Thread.sleep(1000);
		int frames = GameCanvas.frameCounter - before;
		// At the saved speed 5, a real second must give more than 10 and at most 31 frames.
		assertTrue("frames in a second: " + frames, frames > 10 && frames <= 31);

		Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.instance.paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 1, 1, 1, 1);
		assertEquals(0x9AD6F0, pixel[0] & 0xFFFFFF);

		GameCanvas.instance.keyPressed(-2);
		// -2 sets both flags at index 8. Release clears only keyPressedState, so keyState is reset
		// by hand to keep later frames from seeing the key.
		assertTrue(GameCanvas.keyState[8] && GameCanvas.keyPressedState[8]);
		GameCanvas.instance.keyReleased(-2);
		assertFalse(GameCanvas.keyPressedState[8]);
		GameCanvas.keyState[8] = false;
		GameCanvas.instance.pointerPressed(20, 30);
		// The point (20, 30) lies in the 20 by 20 rectangle at (10, 20), which spans x 10 to 30
		// and y 20 to 40.
		assertTrue(GameCanvas.pointerDown && GameCanvas.pointerInRect(10, 20, 20, 20));
		GameCanvas.instance.pointerReleased(20, 30);
		assertFalse(GameCanvas.pointerDown);
	}

	@Test
	public void bothSoftKeysInOneFrameSendOneContinue() throws Exception {
		// The connection's private queue is read by reflection to count outgoing messages.
		java.lang.reflect.Field field = unnamed.Connection.class.getDeclaredField("queue");
		field.setAccessible(true);
		java.util.Vector queue = (java.util.Vector) field.get(unnamed.Connection.getInstance());
		int waiting = queue.size();
		// -6 and -7 handled in separate frames add nothing to the queue. Pressed together before
		// either is released, they add one message with command 33.
		key(-6);
		key(-7);
		frames(3);
		assertEquals(waiting, queue.size());
		GameCanvas.instance.keyPressed(-6);
		GameCanvas.instance.keyPressed(-7);
		GameCanvas.instance.keyReleased(-6);
		GameCanvas.instance.keyReleased(-7);
		frames(3);
		assertEquals(waiting + 1, queue.size());
		assertEquals(33, ((unnamed.Message) queue.lastElement()).command);
	}

	@Test
	public void savedDataIsParsedAtStart() throws Exception {
		assertTrue(Data.needsValues);
		assertEquals(0, PlayState.count);

		GameCanvas.saveBytes("valuesdata2", valuesBlock());
		GameCanvas.saveBytes("equipdata2", equipBlock());
		GameCanvas.saveBytes("levelCData2", captions());
		GameCanvas.saveBytes("icondata2", concat(new byte[] { 1, 0, (byte) png(2, 2).length }, png(2, 2)));
		GameCanvas.saveBytes("playerdata2", new byte[] { 2, 0, 7, 1, 0 });
		GameCanvas.saveByte("valuesversion2", (byte) 3);
		Data.needsValues = false;
		// With the flag cleared, loadVersionData parses the blocks just saved.
		GameCanvas.loadVersionData();

		assertFalse(Data.needsValues);
		assertEquals(3, GameCanvas.valuesVersion);
		assertEquals(2, PlayState.count);
		assertEquals("Đồi cỏ", PlayState.names[0]);
		assertEquals("rocky", PlayState.descriptions[1]);
		// Entry 1's fifth value is 100*4 - 100 + 100*4 = 700 in valuesBlock.
		assertEquals(700, ((Entry) PlayState.entries.elementAt(1)).values[4]);
		ImageGroup group = (ImageGroup) ImageBank.groups.elementAt(0);
		Item item = (Item) ((unnamed.Group) group.groups.elementAt(0)).items.elementAt(0);
		assertEquals(4, item.level);
		assertEquals(9, item.extra);
		assertEquals(15, item.bonuses[0]);
		// The ten 3x3 PNGs in equipBlock fill icons 0 to 9, so icon 9 is 3 pixels wide.
		assertEquals(3, ImageBank.icons[9].getWidth());
		assertEquals(1, ItemList.images.length);
		assertEquals(1, Assets.icons.length);
		assertEquals(256, PlayerData.values[1]);
		// the caption table is read twice: at the tail of the equipment block and on its own
		assertEquals("Tân binh", Captions.texts[0]);
		TerrainMidlet.myInfo.level = 12;
		TerrainMidlet.myInfo.refresh();
		assertEquals("Chiến binh", TerrainMidlet.myInfo.caption);
	}

	@Test
	public void dialogsRunTheirButtons() throws Exception {
		runs = 0;
		// The plain message closes on -5. A confirm dialog runs its action on -5 and closes. A
		// yes/no dialog runs on -6 and closes on -7. A choice dialog runs its second action on -7.
		GameCanvas.showMessage("Xin chào");
		assertSame(GameCanvas.dialogBox, GameCanvas.currentDialog);
		key(-5);
		assertNull(GameCanvas.currentDialog);

		GameCanvas.showConfirm("Tiếp?", COUNT);
		key(-5);
		assertNull(GameCanvas.currentDialog);
		assertEquals(1, runs);

		GameCanvas.showYesNo("Mua?", COUNT);
		key(-6);
		assertEquals(2, runs);
		key(-7);
		assertNull(GameCanvas.currentDialog);

		GameCanvas.showChoice("Chọn", COUNT, COUNT);
		key(-7);
		assertEquals(3, runs);

		GameCanvas.showCancelDialog("Đang kết nối");
		key(-5);
		assertNull(GameCanvas.currentDialog);

		// Neither -5 nor -7 closes this message; only closeDialog does.
		GameCanvas.showPlainMessage("Đợi");
		key(-5);
		key(-7);
		assertSame(GameCanvas.dialogBox, GameCanvas.currentDialog);
		GameCanvas.closeDialog();
		assertNull(GameCanvas.currentDialog);
	}

	@Test
	public void listMenuRunsTheChosenRow() throws Exception {
		runs = 0;
		openListMenu();
		// -2 moves from row 0 to 1. Two -1 presses go to 0 and then wrap to the last row, 2.
		key(-2);
		assertEquals(1, GameCanvas.listMenu.selectedIndex);
		key(-1);
		key(-1);
		assertEquals(2, GameCanvas.listMenu.selectedIndex);
		key(-5);
		assertFalse(GameCanvas.listMenu.visible);
		assertEquals(1, runs);

		openListMenu();
		// -7 also runs the selected row, row 0 after openListMenu.
		key(-7);
		assertEquals(2, runs);

		openListMenu();
		// With the menu at y 40, y + 30 + 10 = 80 is the point touched. The touch is repeated up
		// to 20 times until runs moves past 2, and it selects row 1.
		int rowY = GameCanvas.listMenu.y + 30 + 10;
		for (int i = 0; i < 20 && runs == 2; i++) {
			GameCanvas.instance.pointerPressed(50, rowY);
			GameCanvas.instance.pointerReleased(50, rowY);
			frames(2);
		}
		assertEquals(3, runs);
		assertEquals(1, GameCanvas.listMenu.selectedIndex);
	}

	/**
	 * Refills the menu with three COUNT rows and resets its position, size and selection, so each
	 * use starts alike.
	 */
	private static void openListMenu() {
		GameCanvas.listMenu.items.removeAllElements();
		for (int i = 0; i < 3; i++)
			GameCanvas.listMenu.items.addElement(new Button("Dòng " + i, COUNT));
		GameCanvas.listMenu.y = 40;
		GameCanvas.listMenu.height = 90;
		GameCanvas.listMenu.selectedIndex = 0;
		GameCanvas.listMenu.visible = true;
	}

	@Test
	public void scrollListScrollsAndSpringsBack() throws Exception {
		runs = 0;
		ScrollMenu list = GameCanvas.scrollList;
		list.items.removeAllElements();
		for (int i = 0; i < 20; i++)
			list.items.addElement(new Button("Hàng " + i, COUNT));
		list.x = 10;
		list.y = 20;
		list.width = 120;
		list.height = 60;
		list.visible = true;
		for (int i = 0; i < 10; i++)
			key(-2);
		// Ten -2 presses select row 10 in a 60-pixel view.
		assertEquals(10, list.selectedIndex);
		int row = DialogBox.lineHeight + list.spacing;
		// The target scroll puts the bottom of row 10 at the view's bottom: 11 rows' height minus
		// the view height.
		assertEquals(11 * row - 60, ScrollMenu.targetScroll);
		frames(30);
		assertEquals(ScrollMenu.targetScroll, ScrollMenu.scrollY);

		// A target above the top springs back to 0 and one past maxScroll settles at maxScroll,
		// each within 40 frames.
		ScrollMenu.targetScroll = -40;
		frames(40);
		assertEquals(0, ScrollMenu.scrollY);
		ScrollMenu.targetScroll = ScrollMenu.maxScroll + 40;
		frames(40);
		assertEquals(ScrollMenu.maxScroll, ScrollMenu.scrollY);

		// -5 runs the selected row and hides the list.
		key(-5);
		assertFalse(list.visible);
		assertEquals(1, runs);
	}

	@Test
	public void imageRowAndRotation() {
		int[] strip = new int[4 * 12];
		for (int i = 0; i < strip.length; i++)
			strip[i] = 0xFF000000 | (i / 16 == 1 ? 0x00FF00 : 0xFF0000);
		// Row 1 of the strip is its second 4x4 square, so it must be 4 high and all green.
		Image frame = GameCanvas.getImageRow(Image.createRGBImage(strip, 4, 12, true), 1);
		int[] px = new int[16];
		frame.getRGB(px, 0, 4, 0, 0, 4, 4);
		assertEquals(4, frame.getHeight());
		for (int i = 0; i < 16; i++)
			assertEquals(0x00FF00, px[i] & 0xFFFFFF);

		int[] square = new int[9 * 9];
		for (int i = 0; i < square.length; i++)
			square[i] = 0xFF000000;
		square[4] = 0xFFFFFFFF; // top centre
		Image turned = GameCanvas.rotateImage(Image.createRGBImage(square, 9, 9, true), 90, null, 0, 0, false);
		int[] out = new int[81];
		turned.getRGB(out, 0, 9, 0, 0, 9, 9);
		int white = -1;
		for (int i = 0; i < 81; i++)
			if ((out[i] & 0xFFFFFF) == 0xFFFFFF)
				white = i;
		// a quarter turn takes the top centre to the middle of a side
		assertEquals(4, white / 9);
		assertTrue(white % 9 == 0 || white % 9 == 8);
		Graphics g = Image.createImage(20, 20).getGraphics();
		// Rotating 45 degrees with a Graphics, a position and true returns null.
		assertNull(GameCanvas.rotateImage(turned, 45, g, 10, 10, true));
	}

	/**
	 * A count byte of 2, then per entry: an index byte, three bytes behind a short length, five
	 * values 100k - 100i + 100ik, and two writeUTF strings. Entry 0 gives 0 to 400, and entry 1
	 * gives 200k - 100, which is 700 at k = 4.
	 */
	static byte[] valuesBlock() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2);
		String[] names = { "Đồi cỏ", "Núi đá" };
		for (int i = 0; i < 2; i++) {
			o.writeByte(i);
			o.writeShort(3);
			o.write(new byte[] { 1, 2, 3 });
			for (int k = 0; k < 5; k++)
				o.writeShort(100 * k - 100 * i + 100 * i * k);
			o.writeUTF(names[i]);
			o.writeUTF(i == 0 ? "grassy" : "rocky");
		}
		return b.toByteArray();
	}

	static byte[] equipBlock() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(1); // groups
		o.writeByte(0);
		o.writeShort(24);
		o.writeByte(1); // pages
		o.writeByte(0); // page type 0 carries the extra byte
		o.writeByte(1); // items
		o.writeShort(5);
		o.writeByte(9);
		o.writeShort(16);
		o.writeByte(4);
		// Six records of two shorts, k and -k, plus four bytes.
		for (int k = 0; k < 6; k++) {
			o.writeShort(k);
			o.writeShort(-k);
			o.write(new byte[] { 1, 2, 3, 4 });
		}
		// Ten bytes, 10 to 19, then a short 2 and two zero bytes.
		for (int k = 0; k < 10; k++)
			o.writeByte(10 + k);
		o.writeShort(2);
		o.write(new byte[] { 0, 0 });
		// Ten 3x3 icons, each behind a short length.
		for (int k = 0; k < 10; k++) {
			byte[] png = png(3, 3);
			o.writeShort(png.length);
			o.write(png);
		}
		// A count of 1 and one 5x5 picture behind an int length, giving ItemList.images one entry.
		byte[] png = png(5, 5);
		o.writeByte(1);
		o.writeInt(png.length);
		o.write(png);
		o.write(captions());
		return b.toByteArray();
	}

	static byte[] captions() throws IOException {
		// A count byte of 2, then each caption as a writeUTF string followed by a byte: 1 and 10.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2);
		o.writeUTF("Tân binh");
		o.writeByte(1);
		o.writeUTF("Chiến binh");
		o.writeByte(10);
		return b.toByteArray();
	}

	static byte[] png(int w, int h) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// A new TYPE_INT_RGB image is all zero, so this encodes an opaque black w by h PNG.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", b);
		return b.toByteArray();
	}

	static byte[] concat(byte[] a, byte[] b) {
		// Joins a and b into a new array, with a first.
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
