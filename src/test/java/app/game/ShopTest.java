package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From the home screen, against the stand-in: both shops, the inventory, slot drilling and the
 * item pick dialog.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	/**
	 * One login for the class, and the tests share the player: xu go from 3800 after a_ to 3500
	 * and then 3200, and d_ depends on that.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Start.login("erin");
	}

	// The server's answer in the message box, then closes it.
	static String answer() throws Exception {
		// until never fails, so after its 10 s limit this returns whatever text is shown, and the
		// caller's assert catches it.
		Start.until(() -> GameCanvas.activeDialog == GameCanvas.dialog && !Start.shown().equals(TextStrings.waitMessage()));
		String text = Start.shown();
		Start.key(-5);
		return text;
	}

	static Skill owned(String name) {
		for (int i = 0; i < ImageBank.inventory.size(); i++) {
			Skill item = (Skill) ImageBank.inventory.elementAt(i);
			if (item.name.equals(name)) {
				return item;
			}
		}
		return null;
	}

	// Opens the inventory from the home screen and selects the named item.
	static ItemGridScreen inventory(String name) throws Exception {
		Start.home(2);
		Start.until(() -> GameCanvas.hud == ItemGridScreen.instance && GameCanvas.activeDialog == null);
		ItemGridScreen screen = ItemGridScreen.instance;
		// Steps right until the name is selected, so the item must be in the grid.
		while (!screen.getSelectedItem().name.equals(name)) {
			Start.key(-4);
		}
		return screen;
	}

	// The inventory's "Menu", then its entry (0 use, 1 ask by name, 2 drill, 3 pick).
	static void menu(int entry) throws Exception {
		Start.key(-6);
		for (int i = 0; i < entry; i++) {
			Start.key(-2);
		}
		Start.key(-5);
	}

	@Test
	public void a_equipmentShopSellsTheClassForXuOrLuong() throws Exception {
		Start.home(1);
		Start.until(() -> GameCanvas.hud == ScreenSet.instance);
		ScreenSet shop = ScreenSet.instance;
		int[] ids = new int[4];
		for (int i = 0; i < 4; i++) {
			ids[i] = shop.getSelectedItem().id;
			assertEquals(0, shop.getSelectedItem().classId);
			Start.key(-4);
		}
		// The fourth id is 200 again, so the list wraps after its three items.
		assertArrayEquals(new int[]{200, 201, 202, 200}, ids);
		Start.key(-5);
		// The first fire opens the item and the second buys it for xu.
		Start.key(-5);
		assertEquals("Da mua Ao giap da", answer());
		assertEquals(3800, TerrainMidlet.myInfo.xu);
		assertNotNull(owned("Ao giap da"));
		Start.key(-4);
		for (int i = 0; i < 4; i++) {
			Start.key(-5);
			assertEquals("Da mua Sung dong", answer());
		}
		assertEquals(0, TerrainMidlet.myInfo.luong);
		// The fifth try is refused for luong and leaves the xu as they were.
		Start.key(-5);
		assertEquals("Khong du luong: can 25", answer());
		assertEquals(3800, TerrainMidlet.myInfo.xu);
	}

	@Test
	public void b_itemShopShowsIconsAndBuysTheChosenQuantity() throws Exception {
		Start.key(-6);
		Start.home(0);
		Start.until(() -> GameCanvas.hud == SoundBank.instance);
		SoundBank bank = SoundBank.instance;
		// Icons arrive after the screen opens, so the test waits for one.
		Start.until(() -> bank.getSelectedItem().image != null);
		assertNotNull(bank.getSelectedItem().image);
		Start.key(-5);
		assertTrue(bank.dialogOpen);
		// Two right presses raise the quantity from 1 to 3.
		Start.key(-4);
		Start.key(-4);
		assertEquals(3, bank.useCount);
		Start.key(-5);
		assertEquals("Da mua 3 Binh mau", answer());
		// 3800 - 3500 = 300 xu for three, and the stack grows from 3 to 6.
		assertEquals(3500, TerrainMidlet.myInfo.xu);
		assertEquals(6, owned("Binh mau").count);
		// Tang toc (300 xu, 3 luong), with no luong left: the menu's second entry asks for luong,
		// its first takes xu only.
		while (bank.getSelectedItem().id != 3) {
			Start.key(-4);
		}
		// Each pass presses twice and reads only the last answer; only the xu entry goes through,
		// taking 3500 to 3200.
		for (int entry = 1; entry >= 0; entry--) {
			for (int i = 0; i < 2; i++) {
				Start.key(-5);
				if (entry == 1) {
					Start.key(-2);
				}
				Start.key(-5);
			}
			assertEquals(entry == 1 ? "Khong du luong: can 3" : "Da mua 1 Tang toc", answer());
		}
		assertEquals(3200, TerrainMidlet.myInfo.xu);
		// A description taller than the screen scrolls inside the detail panel.
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 60; i++) {
			text.append("mo ta ");
		}
		// Sixty repeats make 360 characters, more than one screen holds.
		bank.getSelectedItem().description = text.toString();
		Start.key(-6);
		assertTrue(GameCanvas.activeDialog instanceof ItemDetailPanel);
		// Painted once first, as a frame would be, before the down key is checked against the
		// scroll offset.
		GameCanvas.activeDialog.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		Start.key(-2);
		assertTrue(Start.field(GameCanvas.activeDialog, "scrollOffset") > 0);
		Start.key(-5);
		assertNull(GameCanvas.activeDialog);
		// Back closes the quantity box, then goes home.
		Start.key(-5);
		Start.key(-7);
		assertFalse(bank.dialogOpen);
		Start.key(-7);
		assertSame(MainMenu.instance, GameCanvas.hud);
	}

	@Test
	public void c_inventoryUsesAsksAndChoosesAmounts() throws Exception {
		ItemGridScreen screen = inventory("Mui khoan");
		int key = screen.getSelectedItem().key;
		for (int left = 1; left >= 0; left--) {
			menu(0);
			Start.key(-5);
			assertEquals("Da dung Mui khoan, con lai " + left, answer());
		}
		assertNull(screen.findItemByKey(key));
		while (!screen.getSelectedItem().name.equals("Binh mau")) {
			Start.key(-3);
		}
		menu(1);
		Start.key(-5);
		assertTrue(answer().startsWith("Binh mau: Hoi 50 mau"));
		Start.key(-7);
		assertTrue(screen.showingQuantity);
		Start.key(-4);
		assertEquals(5, screen.getSelectedItem().selectedCount);
		Start.key(-5);
		assertFalse(screen.showingQuantity);
		assertSame(screen, GameCanvas.hud);
		Start.key(-5);
	}

	/**
	 * Without a drill bit the drill is refused before anything is sent; with bits bought, the
	 * drill runs until the server's result is a success, and the new hole is kept.
	 */
	@Test
	public void d_drillingRefusesMissingMaterialsThenKeepsTheHole() throws Exception {
		inventory("Mu sat");
		DrillPage page = DrillPage.instance;
		menu(2);
		assertSame(page, GameCanvas.activeDialog);
		// The costs come from the server, so the test waits for them.
		Start.until(() -> page.getCashCost() == 500);
		Start.key(-7);
		// With no bit owned, the drill is refused locally: the button reads "OK" and no xu are
		// taken.
		Start.key(-5);
		assertEquals("OK", page.rightButton.label);
		assertEquals(3200, TerrainMidlet.myInfo.xu);
		Start.key(-7);
		Start.key(-6);
		Start.key(-5);

		Start.home(0);
		Start.until(() -> GameCanvas.hud == SoundBank.instance);
		// Item 5 is the drill bit, and three are bought.
		while (SoundBank.instance.getSelectedItem().id != 5) {
			Start.key(-4);
		}
		Start.key(-5);
		Start.key(-5);
		Start.key(-4);
		Start.key(-4);
		Start.key(-5);
		Start.key(-5);
		assertEquals("Da mua 3 Mui khoan", answer());
		Start.key(-7);

		Skill well = inventory("Mu sat").getSelectedItem();
		menu(2);
		Start.until(() -> page.getCashCost() == 500);
		int xu = TerrainMidlet.myInfo.xu;
		// The stand-in's rolls from seed 1: 985 (fails, at 700 per mille), then 588.
		java.lang.reflect.Field random = stub.GameServer.class.getDeclaredField("RND");
		random.setAccessible(true);
		((java.util.Random) random.get(null)).setSeed(1);
		for (int i = 0; i < 2; i++) {
			assertEquals(0, well.slots.length);
			Start.key(-7);
			Start.key(-5);
			Start.until(() -> page.rightButton != null);
			Start.key(-7);
			// Each try costs 500 xu whether it fails or succeeds.
			assertEquals(xu - 500 * (i + 1), TerrainMidlet.myInfo.xu);
		}
		// The new hole reads -1.
		assertArrayEquals(new int[]{-1}, well.slots);
		// Each drill took a bit: the owned items are reloaded, and the costs of the next hole.
		Start.until(() -> owned("Mui khoan").count == 1 && page.getCashCost() == 1000);
		assertEquals(1, owned("Mui khoan").count);
		assertEquals(1000, page.getCashCost());
		Start.key(-6);
		Start.key(-5);
		assertArrayEquals(new int[]{-1}, inventory("Mu sat").getSelectedItem().slots);
	}

	@Test
	public void e_pickDialogChoosesAmounts() throws Exception {
		menu(3);
		assertTrue(GameCanvas.activeDialog instanceof ItemMenu);
		Start.key(-5);
		Start.key(-4);
		Start.key(-5);
		Skill first = (Skill) ItemList.items.elementAt(0);
		assertEquals(2, first.chosenCount);
		// Key 1 takes one back, then drops the item.
		for (int left = 1; left >= 0; left--) {
			// The held flag is set directly rather than by a key press; within 240 ms the canvas
			// takes one back, from 2 to 1 and then 0.
			GameCanvas.keysHeld[1] = true;
			Thread.sleep(240);
			assertEquals(left, first.chosenCount);
		}
		assertFalse(first.chosen);
		Start.key(-7);
		assertNull(GameCanvas.activeDialog);
	}

	// A player of a class that the equipment shop has nothing for sees it empty, with no buy.
	@Test
	public void f_equipmentShopOpensEmptyForAnotherClass() throws Exception {
		Start.key(-5);
		// Class 9 matches no item in the equipment shop.
		TerrainMidlet.myInfo.classId = 9;
		Start.home(1);
		Start.until(() -> GameCanvas.hud == ScreenSet.instance);
		assertSame(ScreenSet.instance, GameCanvas.hud);
		// With no center command there is no buy.
		assertNull(ScreenSet.instance.centerCommand);
		Start.key(-5);
		Start.key(-6);
		assertSame(MainMenu.instance, GameCanvas.hud);
	}
}
