package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The inventory from the home screen against the stand-in (a new player owns 3 "Binh mau",
 * 2 "Mui khoan", 3 "Bot than" and the equipment "Mu sat"): amounts, the side menu, item detail,
 * the quantity picker, asking by name, slot punching, refreshing and using items.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InventoryTest {

	/**
	 * Shared by all tests, which run in name order on one login: d's hole is checked in e, f uses
	 * the drills up, and g depends on what is left.
	 */
	static InventoryScreen inventory;

	@BeforeClass
	public static void start() throws Exception {
		// Logs in as bag and opens home entry 2, which is awaited as the inventory.
		Start.login("bag");
		Start.home(2);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return MainCanvas.world == InventoryScreen.instance;
			}
		});
		inventory = InventoryScreen.instance;
	}

	static Equipment select(int itemId) throws Exception {
		// Presses -4 until that id is selected, and never stops if no such item is owned.
		while (inventory.selectedItem().itemId != itemId) {
			Start.key(-4);
		}
		return inventory.selectedItem();
	}

	/** Runs entry n of the inventory's side menu: punch, use, ask, detail, pick, refresh, close. */
	static void menu(int n) throws Exception {
		Start.key(-6);
		for (int i = 0; i < n; i++) {
			Start.key(-2);
		}
		Start.paint();
		Start.key(-5);
	}

	@Test
	public void a_ownedItemsWithTheirAmounts() throws Exception {
		// Four kinds owned: three stackable items and the equipment.
		assertEquals(4, inventory.items.size());
		Equipment potion = select(0);
		assertEquals(3, potion.quantity);
		// Choosing a stackable item opens a quantity dialog instead of selecting it outright.
		Start.key(-5);
		assertTrue(inventory.showingQuantityDialog);
		Start.key(-4);
		Start.paint();
		Start.key(-7);
		// After one -4 press the dialog confirms 2 of the 3.
		assertEquals(2, potion.selectedCount);
		assertTrue(potion.selected);
		assertSame(inventory, MainCanvas.world);
	}

	@Test
	public void b_itemDetailAndQuantityPicker() throws Exception {
		Equipment drill = select(5);
		// A description taller than the screen scrolls inside the detail frame.
		for (int i = 0; i < 60; i++) {
			drill.description += "mo ta ";
		}
		menu(3);
		assertTrue(MainCanvas.currentPopup instanceof ItemDetailScreen);
		Start.paint();
		Start.key(-2);
		// A positive scrollY shows the long text really scrolled.
		assertTrue(((Integer) Start.field(MainCanvas.currentPopup, "scrollY")).intValue() > 0);
		Start.key(-5);
		assertNull(MainCanvas.currentPopup);
		menu(4);
		assertTrue(MainCanvas.currentPopup instanceof ItemPickMenu);
		// The picker lists the owned items; its first is "Binh mau".
		Start.key(-4);
		Start.key(-5);
		Start.key(-4);
		Start.key(-4);
		Start.paint();
		Start.key(-5);
		Start.key(-7);
		assertNull(MainCanvas.currentPopup);
		// The picker left the drill's selected count at 2.
		assertEquals(2, drill.selectedCount);
	}

	@Test
	public void c_askByNameShowsTheServersAnswer() throws Exception {
		menu(2);
		Start.message("Mui khoan: Nguyen lieu duc lo");
		Start.key(-5);
	}

	@Test
	public void d_punchShowsCostsThenTheServersResultAndKeepsTheHole() throws Exception {
		// 200 is the id of the equipment "Mu sat".
		final Equipment helmet = select(200);
		int xu = TerrainMidlet.myInfo.primaryBalance;
		menu(0);
		final SlotPunchMenu punch = SlotPunchMenu.instance;
		assertSame(punch, MainCanvas.currentPopup);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				// The first hole's cost comes from the server, so the test waits for it.
				return punch.getCoinCost() == 500;
			}
		});
		assertEquals("Mui khoan", punch.getRequirements()[0].getName());
		// The stand-in's first roll from seed 0 is 360, a success at 700 per mille.
		java.lang.reflect.Field random = stub.GameServer.class.getDeclaredField("RND");
		random.setAccessible(true);
		((java.util.Random) random.get(null)).setSeed(0);
		Start.paint();
		Start.key(-5);
		Start.key(-6);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return punch.centerButton != null;
			}
		});
		Start.paint();
		// The 500 xu shown beforehand was charged.
		assertEquals(xu - 500, TerrainMidlet.myInfo.primaryBalance);
		assertEquals("Duc lo thanh cong", Start.field(SlotPunchMenu.getResultDialog(punch), "text"));
		// The helmet now has exactly one hole.
		assertEquals(1, helmet.slots.length);
		// Still in the result: the next hole's costs and the one drill left come from the server.
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return punch.getCoinCost() == 1000;
			}
		});
		// The next hole needs two drills but only one is owned, so the punch below is refused.
		assertEquals(2, punch.getRequirements()[0].getCount());
		assertEquals(1, SlotPunchMenu.countOwnedOf(punch, 5));
		Start.paint();
		Start.key(-5);
		Start.key(-5);
		Start.key(-6);
		assertEquals("Kh\u00f4ng \u0111\u1ee7 Mui khoan!", Start.field(SlotPunchMenu.getResultDialog(punch), "text"));
		Start.key(-5);
		Start.key(-7);
		assertNull(MainCanvas.currentPopup);
	}

	@Test
	public void e_refreshReloadsTheList() throws Exception {
		Equipment helmet = select(200);
		// Refresh replaces the vector, so a new identity shows it is done.
		final Vector before = OwnedItems.items;
		menu(5);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return OwnedItems.items != before;
			}
		});
		Start.frames(2);
		// The hole punched in d is still there after the reload.
		assertEquals(helmet.slots.length, select(200).slots.length);
	}

	@Test
	public void f_useLowersTheQuantityAndRemovesTheItemAtZero() throws Exception {
		Equipment potion = select(0);
		menu(1);
		Start.message("con lai 2");
		// One use takes the potions from 3 to 2.
		assertEquals(2, potion.quantity);
		Start.key(-5);
		Equipment drill = select(5);
		// Uses drills until the item leaves the list, which happens at quantity 0.
		while (inventory.items.contains(drill)) {
			menu(1);
			Start.message("Da dung Mui khoan");
			Start.key(-5);
		}
		assertEquals(0, drill.quantity);
	}

	@Test
	public void g_punchIsRefusedBeforeSendingWhenMaterialsLack() throws Exception {
		// After d only one drill is left and the next hole needs two.
		select(200);
		menu(0);
		final SlotPunchMenu punch = SlotPunchMenu.instance;
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return punch.getCoinCost() > 0;
			}
		});
		int xu = TerrainMidlet.myInfo.primaryBalance;
		Start.key(-5);
		Start.key(-6);
		assertEquals("Kh\u00f4ng \u0111\u1ee7 Mui khoan!", Start.field(SlotPunchMenu.getResultDialog(punch), "text"));
		// Gives a sent request time to be answered before the balance is compared.
		Start.frames(20);
		assertEquals(xu, TerrainMidlet.myInfo.primaryBalance);
		Start.key(-5);
		Start.key(-7);
	}
}
