package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;

import java.lang.reflect.Field;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The speed picker from the login menu, and the count badge over the screens.
 */
public class SpeedPickerTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		Start.toLoginForm();
	}

	private static long frameDelay() throws Exception {
		Field f = GameCanvas.class.getDeclaredField("frameDelayMillis");
		f.setAccessible(true);
		return f.getLong(null);
	}

	private static void openPicker() throws Exception {
		Start.key(-6);
		assertTrue(GameCanvas.scroller.visible);
		Start.key(-5);
		assertSame(GameCanvas.quests, GameCanvas.activeDialog);
	}

	@Test
	public void okSavesTheSpeedAndChangesTheFramePeriodCancelKeepsIt() throws Exception {
		int speed = GameCanvas.speedSetting;
		openPicker();
		Start.key(-4);
		Start.key(-4);
		Start.key(-7);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed + 2, GameCanvas.speedSetting);
		assertEquals(speed + 2, Format.readInt("speed"));
		// The delay falls 7 ms for each speed step above 4, starting from 40: speed 6 gives 40 - 2
		// * 7 = 26.
		assertEquals(40 - (speed + 2 - 4) * 7, frameDelay());

		openPicker();
		Start.key(-3);
		// Whatever -3 changed in the picker, -6 closes it with neither the setting nor the stored
		// value moving.
		Start.key(-6);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed + 2, GameCanvas.speedSetting);
		assertEquals(speed + 2, Format.readInt("speed"));
	}

	@Test
	public void aWrappedPromptDrawsEachLineBelowTheLast() throws Exception {
		String prompt = "Tốc độ game (1-10): chậm nhất là 1, nhanh nhất là 10";
		final String[] lines = Fonts.mainFont.wrap(prompt, GameCanvas.screenWidth - 40);
		assertTrue(lines.length > 1);
		final Vector ys = new Vector();
		GameCanvas.quests.setup(prompt, 5, null, null);
		// Records the y of each drawString call whose text is one of the wrapped lines, and
		// ignores all other drawing.
		GameCanvas.quests.paint(new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				if (java.util.Arrays.asList(lines).contains(s)) {
					ys.addElement(Integer.valueOf(y));
				}
			}
		});
		assertEquals(lines.length, ys.size());
		for (int i = 1; i < lines.length; i++) {
			// Each line sits one font height below the one before it, so line i is at y0 + i *
			// height.
			assertEquals((Integer) ys.elementAt(0) + i * Fonts.mainFont.getHeight(), ys.elementAt(i));
		}
	}

	@Test
	public void theCountBadgeIsPaintedTopRight() throws Exception {
		assertTrue(GameCanvas.updatables.contains(GameCanvas.counterHud));
		GameCanvas.counterHud.count = 7;
		Image img = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.instance.paint(img.getGraphics());
		int[] px = new int[1];
		// Reads the single pixel at x = screenWidth - 57, y = 8; the alpha byte is masked off so
		// that only RGB is compared.
		img.getRGB(px, 0, 1, GameCanvas.screenWidth - 60 + 3, 8, 1, 1);
		assertEquals(4682453, px[0] & 0xFFFFFF);
	}
}
