/*
 * Buys from the item shop (Tracker) and the equipment shop (Timer) after Start.login, checking the
 * messages shown, the gold, the gems and the inventory. The tests run in name order and carry the
 * open shop, its selection and the balances from one test to the next.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The item shop and the equipment shop, from the home screen, against the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.login("ab", "pw");
	}

	/**
	 * Sums the quantities of every inventory entry with that id, so separate entries of one item
	 * count together and an item not owned gives 0.
	 */
	private static int owned(int itemId) {
		int n = 0;
		for (int i = 0; i < Game.inventoryItems.size(); i++) {
			Icon item = (Icon) Game.inventoryItems.elementAt(i);
			n += item.itemId == itemId ? item.quantity : 0;
		}
		return n;
	}

	@Test
	public void a_theItemShopShowsItsItemsWithIconsAndBuysTheQuantityPicked() throws Exception {
		Start.home(0);
		final Tracker shop = Tracker.instance;
		assertTrue(Start.until(() -> GameCanvas.scene == shop));
		assertEquals("Binh mau", shop.getCurrentItem().name);
		// Waits until all seven items are listed and the icon of the last one has loaded.
		assertTrue(Start.until(() -> shop.items.size() == 7 && ((Icon) shop.items.elementAt(6)).icon != null));
		int had = owned(0);
		Start.key(-6);
		assertTrue(shop.quantityMode);
		// In quantity mode, two presses of -4 take the purchase to the 3 that the message reports.
		Start.keys(-4, 2);
		Start.key(-6);
		assertTrue(Start.dialogSays("Da mua 3 Binh mau"));
		assertEquals(4700, TerrainMidlet.myInfo.gold);
		assertEquals(had + 3, owned(0));
		Start.key(-5);
	}

	@Test
	public void b_tooLittleMoneyShowsTheServersMessage() throws Exception {
		Start.keys(-4, 6);
		assertEquals(-1, Tracker.instance.getCurrentItem().level);
		Start.key(-6);
		Start.keys(-4, 5);
		Start.key(-6);
		assertTrue(Start.dialogSays("Khong du luong: can 120"));
		assertEquals(100, TerrainMidlet.myInfo.gems);
		Start.key(-5);
		// Tang toc (300 xu, 3 luong): the menu's second entry buys with luong only, its first with xu only.
		Start.keys(-3, 3);
		assertEquals(3, Tracker.instance.getCurrentItem().itemId);
		for (int entry = 1; entry >= 0; entry--) {
			for (int i = 0; i < 2; i++) {
				Start.key(-6);
				Start.keys(-2, entry);
				Start.key(-5);
			}
			assertTrue(Start.dialogSays("Da mua 1 Tang toc"));
			Start.key(-5);
		}
		// The same item was bought twice, once with each currency: gold goes 4700 - 300 = 4400 and
		// gems go 100 - 3 = 97.
		assertEquals(4400, TerrainMidlet.myInfo.gold);
		assertEquals(97, TerrainMidlet.myInfo.gems);
		Start.key(-5);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}

	@Test
	public void c_theEquipmentShopListsThePlayersClassAndBuysWithEitherCurrency() throws Exception {
		Start.home(1);
		final Timer shop = Timer.instance;
		assertTrue(Start.until(() -> GameCanvas.scene == shop));
		assertEquals(200, shop.getSelectedItem().itemId);
		Start.keys(-3, 1);
		assertEquals(202, shop.getSelectedItem().itemId);
		Start.key(-4);
		Start.key(-5);
		Start.key(-5);
		assertTrue(Start.dialogSays("Da mua Mu sat"));
		// 800 is taken from the 4400 gold; the second purchase below, with -2 pressed first, takes
		// 8 gems instead, 97 to 89.
		assertEquals(3600, TerrainMidlet.myInfo.gold);
		assertEquals(2, owned(200));
		Start.key(-5);
		Start.key(-5);
		Start.key(-2);
		Start.key(-5);
		assertTrue(Start.dialogSays("Da mua Mu sat"));
		assertEquals(89, TerrainMidlet.myInfo.gems);
		assertEquals(3, owned(200));
		Start.key(-5);
		Start.key(-6);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}
}
