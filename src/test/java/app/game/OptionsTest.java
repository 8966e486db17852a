package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The login menu's options screen and speed dialog: each change is applied and saved.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {
	/**
	 * The MIDlet starts once for the class, and with the name-ascending order each test begins on
	 * whatever screen the previous one left.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		Start.toLoginForm();
	}

	// Opens the login menu's entry at index.
	private static void menu(int index) throws Exception {
		// The left soft key opens the login menu, each down key moves one entry, and fire opens
		// the selected entry.
		Start.key(-6);
		assertTrue(GameCanvas.listMenu.visible);
		for (int i = 0; i < index; i++) {
			Start.key(-2);
		}
		Start.key(-5);
	}

	@Test
	public void a_optionsChangeAndAreSaved() throws Exception {
		menu(2);
		assertTrue(GameCanvas.hud instanceof OptionsScreen);
		// The values are read first, so the checks stay relative to whatever earlier runs left
		// saved.
		int speed = GameCanvas.gameSpeed;
		int sound = Storage.getInt("sound");
		int graphic = GameState.graphicLevel;
		// Right changes the selected row and down moves to the next one, in the order speed,
		// sound, vibrate, graphic, RGB, invites.
		Start.key(-4);
		assertEquals(speed + 1, GameCanvas.gameSpeed);
		assertEquals(speed + 1, Storage.getInt("speed"));
		Start.key(-2);
		Start.key(-4);
		assertEquals(sound + 10, Storage.getInt("sound"));
		Start.key(-2);
		Start.key(-4);
		assertEquals(0, Storage.getInt("vibrate"));
		Start.key(-2);
		Start.key(-4);
		// Graphic levels cycle through three values, so level 2 wraps to 0.
		assertEquals((graphic + 1) % 3, GameState.graphicLevel);
		assertEquals((graphic + 1) % 3, Storage.getInt("graphic"));
		Start.key(-2);
		boolean rgb = DrawSettings.useRgb;
		Start.key(-4);
		assertEquals(!rgb, DrawSettings.useRgb);
		// The saved flag matches the value before the toggle, so a saved 1 goes with useRgb now
		// false.
		assertEquals(rgb ? 1 : 0, Storage.getInt("drawRGB"));
		Start.key(-2);
		Start.key(-4);
		assertEquals(1, Storage.getInt("blockInvite"));
		// OK returns home, which before login is the login screen.
		Start.key(-5);
		assertSame(LoginScreen.current, GameCanvas.hud);
	}

	@Test
	public void b_speedDialogSavesSpeedAndFramePeriod() throws Exception {
		menu(1);
		assertSame(GameCanvas.playerData, GameCanvas.activeDialog);
		int speed = GameCanvas.gameSpeed;
		// Left lowers the speed twice, and the right soft key confirms the change.
		Start.key(-3);
		Start.key(-3);
		Start.key(-7);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed - 2, GameCanvas.gameSpeed);
		assertEquals(speed - 2, Storage.getInt("speed"));
		Field delay = GameCanvas.class.getDeclaredField("frameDelayMs");
		delay.setAccessible(true);
		// The frame period is 40 - (speed - 4) * 7 ms: speed 6 gives 26, speed 4 gives 40.
		assertEquals(40 - (speed - 2 - 4) * 7, delay.getLong(null));
	}

	@Test
	public void c_cancelLeavesTheSpeed() throws Exception {
		menu(1);
		int speed = GameCanvas.gameSpeed;
		// Right raises the speed, but the left soft key cancels, so neither the field nor the
		// store changes.
		Start.key(-4);
		Start.key(-6);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed, GameCanvas.gameSpeed);
		assertEquals(speed, Storage.getInt("speed"));
	}

	// A tap on the vibrate row (the third, rows 35 px apart) selects that row.
	@Test
	public void d_tapSelectsTheRowUnderThePointer() throws Exception {
		menu(2);
		int graphic = GameState.graphicLevel;
		// The top row sits at centerY - 100, and 10 px more lands inside the row: with centerY 160
		// that is y 130.
		Start.tap(GameCanvas.centerX, GameCanvas.centerY - 100 + 2 * 35 + 10);
		assertEquals(2, Start.field(GameCanvas.hud, "selected"));
		// The graphic level stays the same, so a tap only selects and does not change the value.
		assertEquals(graphic, GameState.graphicLevel);
		Start.key(-5);
	}

	// Each wrapped line of the speed dialog has rows of its own: a change to one line leaves the
	// other's rows as they were.
	@Test
	public void e_speedDialogDrawsEachLineOnItsOwnRows() throws Exception {
		int[] first = changedRows("A\nX", "W\nX");
		int[] second = changedRows("X\nA", "X\nW");
		// The last changed row of the first line must lie above the first changed row of the
		// second.
		assertTrue(first[1] < second[0]);
	}

	// The first and last pixel rows that differ between the dialog painted with either text.
	private static int[] changedRows(String one, String other) {
		int w = GameCanvas.screenWidth, h = GameCanvas.screenHeight;
		int[] a = new int[w * h], b = new int[w * h];
		for (int[] pixels : new int[][]{a, b}) {
			GameCanvas.playerData.setup(pixels == a ? one : other, 5, null, null);
			Image shot = Image.createImage(w, h);
			GameCanvas.playerData.paint(shot.getGraphics());
			shot.getRGB(pixels, 0, w, 0, 0, w, h);
		}
		// With no differing pixel the result stays {h, -1}.
		int[] rows = {h, -1};
		for (int i = 0; i < a.length; i++) {
			if (a[i] != b[i]) {
				// getRGB fills row by row with a scan length of w, so i / w is the pixel's row.
				rows[0] = Math.min(rows[0], i / w);
				rows[1] = Math.max(rows[1], i / w);
			}
		}
		return rows;
	}
}
