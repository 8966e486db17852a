/*
 * Drives the options screen and the speed number picker with key presses and taps, then checks the
 * in-memory fields and the values NumberFormat stored. The private frame delay is read through
 * reflection. All tests share the one login made in start, and the class fixes no test order, so
 * the speed tests read the current speed first instead of assuming one.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The options screen (from the home screen) and the speed popup save what they change.
 */
public class SettingsTest {

	@BeforeClass
	public static void start() throws Exception {
		Start.login("opt");
	}

	/**
	 * Reads MainCanvas's static frameDelay by reflection; the receiver is null because the field
	 * is static.
	 */
	static long frameDelay() throws Exception {
		Field f = MainCanvas.class.getDeclaredField("frameDelay");
		f.setAccessible(true);
		return f.getLong(null);
	}

	@Test
	public void optionsChangeAndSaveEachSetting() throws Exception {
		Start.home(6);
		assertSame(OptionsScreen.instance, MainCanvas.world);
		// The speed before the change; -4 on the first row raises it by one and saves it at once.
		int speed = MainCanvas.speedSetting;
		Start.key(-4);
		Start.paint();
		assertEquals(speed + 1, NumberFormat.loadInt("speed"));
		// The frame delay follows the saved speed: 40 less 7 ms per step above 4, so a saved speed
		// of 5 gives 33.
		assertEquals(40 - (speed + 1 - 4) * 7, frameDelay());
		// -2 moves to the next row; the sound row is row 1, as the check of selected after the tap
		// shows.
		Start.key(-2);
		Start.key(-4);
		// 50 from the setup page, one step up.
		assertEquals(60, NumberFormat.loadInt("sound"));
		Start.key(-2);
		Start.key(-4);
		Start.key(-4);
		// Two -4 presses on the vibrate row leave it stored as 1.
		assertEquals(1, NumberFormat.loadInt("vibrate"));
		Start.key(-2);
		Start.key(-4);
		// One press stores the graphic level the game now uses, which is 1; a second press raises
		// it to 2.
		assertEquals(GameState.graphicLevel, NumberFormat.loadInt("graphic"));
		assertEquals(1, GameState.graphicLevel);
		Start.key(-4);
		assertEquals(2, NumberFormat.loadInt("graphic"));
		Start.key(-2);
		boolean rgb = Drawing.rgbEnabled;
		Start.key(-4);
		assertEquals(!rgb, Drawing.rgbEnabled);
		// The stored drawRGB number follows the flag as it was before the press: 1 when it was on,
		// 0 when off.
		assertEquals(rgb ? 1 : 0, NumberFormat.loadInt("drawRGB"));
		Start.key(-2);
		Start.key(-4);
		assertEquals(1, NumberFormat.loadInt("blockInvite"));
		// A tap on the sound row's right half selects it and raises the sound.
		Start.tap(MainCanvas.halfWidth + 40, MainCanvas.halfHeight - 100 + 35 + 20);
		assertEquals(1, ((Integer) Start.field(OptionsScreen.instance, "selected")).intValue());
		assertEquals(70, NumberFormat.loadInt("sound"));
		Start.paint();
		// OK goes to the home screen.
		Start.key(-5);
		assertSame(Command.instance, MainCanvas.world);
	}

	@Test
	public void speedPopupSavesSpeedAndFramePeriod() throws Exception {
		// The picker shows the speed plus one; -3 lowers it by one and -7 accepts, so the saved
		// speed ends two below the shown value. With 10 shown, the speed becomes 8 and the delay
		// 40 - 4 * 7 = 12.
		new SpeedSettingAction().run();
		assertSame(MainCanvas.numberPicker, MainCanvas.currentPopup);
		int shown = MainCanvas.numberPicker.getValue();
		assertEquals(MainCanvas.speedSetting + 1, shown);
		Start.key(-3);
		Start.paint();
		Start.key(-7);
		assertNull(MainCanvas.currentPopup);
		assertEquals(shown - 2, MainCanvas.speedSetting);
		assertEquals(shown - 2, NumberFormat.loadInt("speed"));
		assertEquals(40 - (shown - 2 - 4) * 7, frameDelay());
	}

	@Test
	public void speedPopupCancelKeepsTheSpeed() throws Exception {
		int speed = MainCanvas.speedSetting;
		int saved = NumberFormat.loadInt("speed");
		new SpeedSettingAction().run();
		// -4 raises the picker, but -6 closes it without applying, so the live and stored speed
		// stay as they were.
		Start.key(-4);
		Start.key(-6);
		assertNull(MainCanvas.currentPopup);
		assertEquals(speed, MainCanvas.speedSetting);
		assertEquals(saved, NumberFormat.loadInt("speed"));
	}

	@Test
	public void speedPopupDrawsAWrappedMessageLineUnderLine() throws Exception {
		MainCanvas.numberPicker.setup("Toc do game tu 1 den 10, so lon hon chay nhanh hon", 5, null, null);
		int w = MainCanvas.screenWidth, h = MainCanvas.screenHeight, top = -1, bottom = -1;
		Image shot = Image.createImage(w, h);
		MainCanvas.numberPicker.paint(shot.getGraphics());
		int[] row = new int[w];
		// Black is the message's colour; the box spans h - 145 to h - 33.
		for (int y = h - 145; y < h - 33; y++) {
			shot.getRGB(row, 0, w, 0, y, w, 1);
			for (int x = 0; x < w; x++) {
				// The mask drops the alpha byte, so only pure black pixels count.
				if ((row[x] & 0xFFFFFF) == 0) {
					// top keeps the first black row found, bottom the last.
					top = top < 0 ? y : top;
					bottom = y;
				}
			}
		}
		// Black spread over more than one font line height means the message was drawn on at least
		// two lines.
		assertTrue(bottom - top > Font.normal.getHeight());
	}
}
