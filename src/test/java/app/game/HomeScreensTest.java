/*
 * Logs in once with Start.login, then opens home-screen entries 4, 5 and 3 in name order: the map
 * grid, the top-up list and the card collection. Each test drives keys and taps through Start and
 * compares dialog text, read through ShopTest.answer and Start.shown, with the server's replies
 * and the player's balances. Private fields of the pages are read through Start.field and
 * reflection to work out tap points and check scroll offsets.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * From the home screen, against the stand-in: the map grid, top-up and the card collection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeScreensTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.login("gina");
	}

	@Test
	public void a_mapGridSendsTheChosenMap() throws Exception {
		Start.home(4);
		assertSame(LevelListPage.instance, GameCanvas.hud);
		Start.key(-4);
		Start.key(-6);
		assertEquals("Ban da chon ban do " + NameTable.names[3], ShopTest.answer());
		// A tap on the chosen cell plays it, and so does the next one.
		LevelListPage page = LevelListPage.instance;
		// A cell's top-left is column * 90 + originX across and row * 57 + 60 - targetScroll down;
		// with 3 columns, index 3 is column 0, row 1, so x = originX and y = 117 - targetScroll.
		int index = Start.field(page, "selectedIndex"), columns = Start.field(page, "columns");
		int x = index % columns * 90 + Start.field(page, "originX");
		int y = index / columns * 57 + 60 - Start.field(page, "targetScroll");
		for (int i = 0; i < 2; i++) {
			Start.tap(x, y);
			assertNotNull(GameCanvas.activeDialog);
			assertEquals("Ban da chon ban do " + NameTable.names[3], ShopTest.answer());
		}
		Start.key(-7);
	}

	@Test
	public void b_topUpOpensLinksRefusesCardsAndSendsTheRest() throws Exception {
		Start.home(5);
		Start.until(() -> GameCanvas.hud == ItemListScreen.instance);
		Start.key(-6);
		assertEquals(TextStrings.getLinkConfirm(), Start.shown());
		// The confirm button's action holds an OpenLinkAction in its private callback field, and
		// that action's url must carry the user name.
		Object confirm = GameCanvas.dialog.centerButton.action;
		Field callback = confirm.getClass().getDeclaredField("callback");
		Field url = OpenLinkAction.class.getDeclaredField("url");
		callback.setAccessible(true);
		url.setAccessible(true);
		assertEquals("http://127.0.0.1/topup?u=gina", url.get(callback.get(confirm)));
		Start.key(-5);
		assertNull(GameCanvas.activeDialog);

		Start.key(-2);
		Start.key(-6);
		assertSame(GameCanvas.gameData, GameCanvas.activeDialog);
		// The gameData dialog takes two entries, each confirmed with fire.
		Start.type("123");
		Start.key(-5);
		Start.type("456");
		Start.key(-5);
		assertEquals("Nap the viettel that bai: the chua duoc thanh toan.", ShopTest.answer());

		Start.key(-2);
		Start.key(-6);
		assertTrue(ShopTest.answer().startsWith("Tin nhan SMS: Soan NAP gina gui 8785."));
		// The SMS entry only shows its text; xu stays at 5000.
		assertEquals(5000, TerrainMidlet.myInfo.xu);
		// Thirty rows, 30 px apart with pointer input: up wraps to the last, which comes into view.
		Vector entries = new Vector();
		for (int i = 0; i < 30; i++) {
			ListEntry entry = new ListEntry();
			entry.label = entry.url = "" + i;
			entries.addElement(entry);
		}
		ItemListScreen.instance.setItems(entries);
		Start.key(-1);
		// Row 29 starts at 29 * 30 = 870 and ends 20 px lower, at 890; after scrolling, that end
		// must lie above the bottom bar and the header.
		int bottom = 29 * 30 + 20 - Start.field(ItemListScreen.instance, "scrollOffset");
		assertTrue(bottom <= GameCanvas.screenHeight - 53 - UiRenderer.headerHeight);
		Start.key(-5);
	}

	/**
	 * Details, two upgrades (level up, balances down), then too little xu: refused before sending.
	 * A set with cards missing offers no upgrade.
	 */
	@Test
	public void c_collectionShowsSetsAndUpgrades() throws Exception {
		Start.home(3);
		SkillListPanel panel = SkillListPanel.instance;
		Start.until(() -> SkillListPanel.getItems(panel) != null);
		ItemInfo[] sets = SkillListPanel.getItems(panel);
		assertEquals(2, sets.length);
		assertEquals(2, sets[0].starCount);
		assertEquals(2, sets[1].ownedCount);
		Start.key(-2);
		assertNull(panel.upgradeButton);
		Start.key(-1);
		Start.key(-6);
		assertTrue(GameCanvas.activeDialog instanceof ItemDetailDialog);
		Start.key(-5);
		// Each pass opens the upgrade dialog and confirms with -7 and then fire; the third pass is
		// checked only after the loop.
		for (int level = 1; level <= 3; level++) {
			Start.key(-5);
			assertSame(UpgradeDialog.instance, GameCanvas.activeDialog);
			Start.key(-7);
			Start.key(-5);
			if (level == 3) {
				break;
			}
			assertEquals("Bo Rong Lua len cap " + level, ShopTest.answer());
			final int expected = level;
			// The panel reloads its sets after an upgrade, so the wait is for the first set's
			// level to reach this pass's number.
			Start.until(() -> SkillListPanel.getItems(panel) != null && SkillListPanel.getItems(panel)[0].level == expected);
			assertEquals(level, SkillListPanel.getItems(panel)[0].level);
		}
		// The two upgrades took 3000 xu in total from 5000.
		assertEquals(2000, TerrainMidlet.myInfo.xu);
		// The upgrades took the three Bot than: the owned items are reloaded.
		assertNull(ShopTest.owned("Bot than"));
		assertEquals(70, TerrainMidlet.myInfo.luong);
		assertEquals("OK", UpgradeDialog.instance.rightButton.label);
		assertSame(UpgradeDialog.instance, GameCanvas.activeDialog);
	}
}
