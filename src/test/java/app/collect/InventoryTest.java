/*
 * Uses the inventory, the material picker and the slot drill from the home screen, then checks
 * Game.inventoryItems, the selections on each Icon and the server's answers. The tests run in name
 * order on one login. b_ uses up the potions a_ selected, and d_ finds the helmet last in the list
 * that b_ shortened to three.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The inventory, the material picker and slot punching, from the home screen, against the
 * stand-in (a new player owns 3 Binh mau, 2 Mui khoan, 3 Bot than and a Mu sat).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InventoryTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.login("ab", "pw");
	}

	/**
	 * The i-th entry of the shared inventory list, read directly after each reload.
	 */
	private static Icon item(int i) {
		return (Icon) Game.inventoryItems.elementAt(i);
	}

	@Test
	public void a_theInventoryShowsTheOwnedItemsAndPicksAnAmount() throws Exception {
		Start.home(2);
		final InventoryScreen inventory = InventoryScreen.instance;
		assertTrue(Start.until(() -> GameCanvas.scene == inventory));
		assertEquals(4, inventory.items.size());
		assertEquals("Mu sat", item(3).name);
		assertEquals(0, item(3).slots.length);
		assertEquals(3, item(0).quantity);
		// -5 enters use mode with an amount of 1; -4 raises it to 2, and the second -5 confirms
		// and selects the item.
		Start.key(-5);
		assertTrue(inventory.useMode);
		Start.key(-4);
		Start.key(-5);
		assertFalse(inventory.useMode);
		assertEquals(2, item(0).selectedCount);
		assertTrue(item(0).selected);
	}

	@Test
	public void b_useLowersTheQuantityAndTheItemGoesAtZero() throws Exception {
		// Each use takes one potion, counting 2, 1, 0. At zero the entry is removed, and Mui khoan
		// moves to index 0.
		for (int left = 2; left >= 0; left--) {
			Start.key(-6);
			Start.key(-2);
			Start.key(-5);
			assertTrue(Start.dialogSays("Da dung Binh mau, con lai " + left));
			Start.key(-5);
		}
		assertEquals(3, Game.inventoryItems.size());
		assertEquals("Mui khoan", item(0).name);
		Start.key(-7);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}

	@Test
	public void c_theMaterialPickerListsTheOwnedMaterials() throws Exception {
		Start.home(4);
		assertTrue(Start.until(() -> GameCanvas.activeDialog instanceof ItemListMenu));
		ItemListMenu picker = (ItemListMenu) GameCanvas.activeDialog;
		// The picker lists two owned materials.
		assertEquals(2, picker.visibleItems.size());
		Start.key(-5);
		Start.key(-4);
		Start.key(-5);
		final Icon kit = (Icon) picker.visibleItems.elementAt(0);
		assertEquals(2, kit.selectedCount);
		// Key 1 takes one off (no key code maps to slot 1 here; the flag is set as a mapped key sets it).
		GameCanvas.keyDown[1] = true;
		// The game loop clears the flag once it has handled it, so waiting for false means the
		// press was taken. The second press takes the count from 1 to 0 and deselects the kit.
		assertTrue(Start.until(() -> !GameCanvas.keyDown[1]));
		assertEquals(1, kit.selectedCount);
		GameCanvas.keyDown[1] = true;
		assertTrue(Start.until(() -> !GameCanvas.keyDown[1]));
		assertFalse(kit.selected);
		assertEquals(0, kit.selectedCount);
		Start.key(-7);
		assertNull(GameCanvas.activeDialog);
	}

	@Test
	public void d_punchingShowsTheCostsRefusesWithoutTheXuAndKeepsAHole() throws Exception {
		Start.home(2);
		assertTrue(Start.until(() -> GameCanvas.scene == InventoryScreen.instance));
		// With three items left, one -3 from the first entry wraps to the last, the helmet.
		Start.keys(-3, 1);
		assertEquals("Mu sat", InventoryScreen.instance.getSelectedItem().name);
		Start.key(-6);
		Start.key(-5);
		final SlotDrillScreen drill = SlotDrillScreen.instance;
		assertSame(drill, GameCanvas.activeDialog);
		// The first hole's costs come from the server, so the test polls for 500 xu.
		assertTrue(Start.until(() -> drill.getGoldCost() == 500));
		assertEquals(1, drill.getRequirements().length);

		// One xu under the price brings the refusal; the balance is then set back to 5000.
		TerrainMidlet.myInfo.gold = 499;
		Start.key(-5);
		Start.key(-6);
		assertEquals("Không đủ xu!", text(SlotDrillScreen.getResultDialog(drill)));
		Start.key(-5);
		TerrainMidlet.myInfo.gold = 5000;

		// Seeding the server's RND with 0 makes its roll repeat on every run, so this punch
		// succeeds.
		Field rnd = stub.GameServer.class.getDeclaredField("RND");
		rnd.setAccessible(true);
		((Random) rnd.get(null)).setSeed(0);
		Start.key(-5);
		Start.key(-6);
		assertTrue(Start.until(() -> drill.getItem().slots.length == 1));
		assertEquals("Duc lo thanh cong", text(SlotDrillScreen.getResultDialog(drill)));
		// 5000 less the 500 xu price; the new hole is stored as -1.
		assertEquals(4500, TerrainMidlet.myInfo.gold);
		assertEquals(-1, drill.getItem().slots[0]);
		// The next hole's costs and the one Mui khoan left, asked again after the punch.
		assertTrue(Start.until(() -> drill.getGoldCost() == 1000 && SlotDrillScreen.countOwnedFor(drill, 5) == 1));
		Start.key(-5);
		Start.key(-7);
		Start.key(-7);
		Start.home(2);
		// Reopening the inventory reloads it, and the helmet, last in the list, still has its one
		// hole.
		assertTrue(Start.until(() -> item(Game.inventoryItems.size() - 1).slots.length == 1));
	}

	/**
	 * Reads a result dialog's private text by reflection.
	 */
	private static String text(Dialog2 dialog) throws Exception {
		Field f = Dialog2.class.getDeclaredField("text");
		f.setAccessible(true);
		return (String) f.get(dialog);
	}
}
