package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The login menu's options screen and speed dialog: each change is applied and saved.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
		Start.toLoginForm();
	}

	// Opens the login menu's entry at index.
	private static void menu(int index) throws Exception {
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
		int speed = GameCanvas.gameSpeed;
		int sound = Storage.getInt("sound");
		int graphic = GameState.graphicLevel;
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
		assertEquals((graphic + 1) % 3, GameState.graphicLevel);
		assertEquals((graphic + 1) % 3, Storage.getInt("graphic"));
		Start.key(-2);
		boolean rgb = DrawSettings.useRgb;
		Start.key(-4);
		assertEquals(!rgb, DrawSettings.useRgb);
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
		Start.key(-3);
		Start.key(-3);
		Start.key(-7);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed - 2, GameCanvas.gameSpeed);
		assertEquals(speed - 2, Storage.getInt("speed"));
		Field delay = GameCanvas.class.getDeclaredField("frameDelayMs");
		delay.setAccessible(true);
		assertEquals(40 - (speed - 2 - 4) * 7, delay.getLong(null));
	}

	@Test
	public void c_cancelLeavesTheSpeed() throws Exception {
		menu(1);
		int speed = GameCanvas.gameSpeed;
		Start.key(-4);
		Start.key(-6);
		assertNull(GameCanvas.activeDialog);
		assertEquals(speed, GameCanvas.gameSpeed);
		assertEquals(speed, Storage.getInt("speed"));
	}
}
