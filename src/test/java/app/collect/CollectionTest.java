/*
 * Opens the collections from the home screen and checks the sets loaded from the server, a detail
 * popup, two paid upgrades and a refused third. The tests run in name order on one login, so b_
 * and c_ start from the screen and balances the earlier tests leave.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The collections (55) from the home screen: the sets, a detail, the upgrades against the
 * stand-in (a new player: 5000 xu, 100 luong; the first upgrade costs 1000 xu and 10 luong, each
 * next one more).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CollectionTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.login("ab", "pw");
	}

	/**
	 * The i-th set of the list the screen holds now; callers first wait until that list is not
	 * null.
	 */
	private static Collection set(int i) {
		return CollectionScreen.getCollections(CollectionScreen.instance)[i];
	}

	@Test
	public void a_theSetsShowTheirStarsAndOwnedCardsAndADetail() throws Exception {
		Start.home(5);
		// The sets arrive from the server, so the test polls until the list is filled.
		assertTrue(Start.until(() -> CollectionScreen.getCollections(CollectionScreen.instance) != null));
		assertSame(CollectionScreen.instance, GameCanvas.scene);
		assertEquals("Bo Rong Lua", set(0).name);
		assertEquals(2, set(0).stars);
		assertEquals(3, set(0).owned);
		assertEquals(2, set(1).owned);
		Start.key(-6);
		assertTrue(GameCanvas.activeDialog instanceof ItemDetailScreen);
		Start.key(-5);
		assertNull(GameCanvas.activeDialog);
	}

	@Test
	public void b_anUpgradeRaisesTheLevelAndLowersTheBalance() throws Exception {
		for (int level = 1; level <= 2; level++) {
			Start.key(-5);
			assertSame(UpgradeScreen.instance, GameCanvas.activeDialog);
			Start.key(-6);
			assertTrue(Start.dialogSays("Bo Rong Lua len cap " + level));
			Start.key(-5);
			// A final copy of the loop's level for the lambda, which waits until the reloaded list
			// reports that level.
			final int expected = level;
			assertTrue(Start.until(() -> CollectionScreen.getCollections(CollectionScreen.instance) != null && set(0).level == expected));
		}
		// 5000 - 1000 - 2000 xu and 100 - 10 - 20 lượng: the second upgrade cost twice the first.
		assertEquals(2000, TerrainMidlet.myInfo.gold);
		assertEquals(70, TerrainMidlet.myInfo.gems);
		// The 3 Bot than were spent (1 + 2): the materials asked again after each upgrade.
		assertTrue(Start.until(() -> SlotDrillScreen.countOwnedFor(SlotDrillScreen.instance, 4) == 0));
	}

	@Test
	public void c_anUpgradeIsRefusedWhenTheMoneyOrACardLacks() throws Exception {
		Start.key(-5);
		Start.key(-6);
		// The third upgrade costs more than the 2000 xu left, so it is refused and the balance
		// does not change.
		assertEquals("Không đủ xu!", Start.dialog());
		Start.key(-5);
		assertEquals(2000, TerrainMidlet.myInfo.gold);
		// -2 moves to the next set, whose centre button is absent.
		Start.key(-2);
		assertNull(CollectionScreen.instance.centerButton);
		Start.key(-7);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}
}
