/*
 * Walks several screens reached from the home screen after logging in as "pay". The tests run in
 * name order, and each returns to the home screen (Command) for the next. shows waits until the
 * expected screen is on top with no popup, then paints it once. Start.field reads private fields
 * by name for the checks. Balances come from the shared player info, captured once when the class
 * loads.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Map select, top-up, the card album and the home screen's menu, from the home screen against
 * the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest {

	static PlayerInfo me = TerrainMidlet.myInfo;

	@BeforeClass
	public static void start() throws Exception {
		Start.login("pay");
	}

	static void shows(final Class screen) throws Exception {
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				// Compares exact classes, so a subclass of the screen would not match.
				return MainCanvas.world.getClass() == screen && MainCanvas.currentPopup == null;
			}
		});
		Start.paint();
	}

	@Test
	public void a_mapSelectSendsTheChosenMap() throws Exception {
		Start.home(5);
		shows(ItemGridMenu.class);
		Start.key(-4);
		Start.key(-6);
		Start.message("Ban da chon ban do Hang dong");
		Start.key(-5);
		Start.key(-7);
		shows(Command.class);
	}

	@Test
	public void b_topUpLinkCardAndOtherEntries() throws Exception {
		Start.home(3);
		shows(PaymentMenuScreen.class);
		// The link is asked first and opened with the user name.
		Start.key(-5);
		Start.message(Strings.openLinkPrompt());
		// The centre button's action wraps another action, whose url field holds the link.
		Object open = Start.field(MainCanvas.dialog.centerButton.action, "action");
		assertEquals("http://127.0.0.1/topup?u=pay", Start.field(open, "url"));
		Start.key(-5);
		Start.key(-2);
		Start.key(-5);
		assertSame(MainCanvas.inputDialog, MainCanvas.currentPopup);
		Start.type("123");
		Start.key(-6);
		Start.type("456");
		Start.key(-6);
		Start.message("Nap the viettel that bai");
		Start.key(-5);
		Start.key(-2);
		Start.key(-5);
		Start.message("Tin nhan SMS: Soan NAP pay");
		Start.key(-5);
		assertEquals(100, me.secondaryBalance);
		Start.key(-7);
		shows(Command.class);
	}

	@Test
	public void c_albumDetailAndUpgrade() throws Exception {
		Start.home(4);
		final CardListScreen album = CardListScreen.instance;
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return CardListScreen.getCardSets(album) != null;
			}
		});
		CardSet fire = CardListScreen.getCardSets(album)[0];
		assertEquals(3, fire.ownedCount);
		Start.paint();
		Start.key(-6);
		assertTrue(MainCanvas.currentPopup instanceof CardDetailScreen);
		Start.paint();
		Start.key(-5);
		assertNull(MainCanvas.currentPopup);
		// A set without all its cards offers no upgrade.
		Start.key(-2);
		assertNull(album.centerButton);
		Start.key(-1);
		// 1000 then 2000 xu; the third (3000) is more than is left.
		for (int level = 1; level <= 2; level++) {
			// Each target is taken from the balance before that upgrade: a balance of 5000, for
			// example, would fall to 4000 at level 1 and then to 2000 at level 2.
			final int xu = me.primaryBalance - 1000 * level;
			// Copied into a final so the anonymous Check can read it.
			final int next = level;
			upgrade();
			Start.waitFor(new Start.Check() {
				public boolean ok() {
					CardSet[] sets = CardListScreen.getCardSets(album);
					return UpgradeScreen.instance.centerButton != null && me.primaryBalance == xu && sets != null
							&& sets[0].level == next;
				}
			});
			Start.paint();
			Start.key(-5);
			shows(CardListScreen.class);
		}
		upgrade();
		assertEquals("Kh\u00f4ng \u0111\u1ee7 xu!", Start.field(UpgradeScreen.instance, "result"));
		Start.key(-5);
		Start.key(-7);
		shows(Command.class);
	}

	/**
	 * Opens the upgrade popup from the album, paints it and confirms.
	 */
	static void upgrade() throws Exception {
		Start.key(-5);
		assertSame(UpgradeScreen.instance, MainCanvas.currentPopup);
		Start.paint();
		Start.key(-6);
	}

	@Test
	public void d_homeMenuContinuesAndCloses() throws Exception {
		Start.key(-6);
		Start.key(-5);
		Start.message(Strings.confirmMenu());
		Start.key(-5);
		shows(Command.class);
		Start.key(-6);
		Start.key(-2);
		Start.key(-5);
		assertFalse(MainCanvas.sideMenu.visible);
		assertSame(Command.instance, MainCanvas.world);
	}

	@Test
	public void e_mapTapSelectsACellThenStartsItAndATapPastTheGridSendsNothing() throws Exception {
		Start.home(5);
		shows(ItemGridMenu.class);
		ItemGridMenu grid = ItemGridMenu.instance;
		// Moves back until cell 0 is selected, so that the first tap below changes the selection.
		while (!Start.field(grid, "selectedIndex").equals(new Integer(0))) {
			Start.key(-3);
		}
		// The drawn centre of cell 1, with the view at the top.
		int columns = MainCanvas.screenWidth / 90;
		// Cells are 90 wide and 57 tall, with the first row centred at 60. A 240-wide screen gives
		// two columns, which puts cell 1 at gridLeft + 90, y 60.
		int x = 1 % columns * 90 + ((Integer) Start.field(grid, "gridLeft")).intValue(), y = 1 / columns * 57 + 60;
		Start.tap(x, y);
		assertEquals(new Integer(1), Start.field(grid, "selectedIndex"));
		// A tap on the cell that is already selected starts it.
		Start.tap(x, y);
		Start.message("Ban da chon ban do Sa mac");
		Start.key(-5);
		// Only the last two maps: a tap under them leaves none chosen, and start asks nothing.
		grid.fromEnd = true;
		IconLoader.iconNames = new String[2];
		grid.init();
		// y 174 is 60 + 2 * 57, the third row, which two cells never reach with any column count.
		Start.tap(x, 174);
		assertEquals(new Integer(-1), Start.field(grid, "selectedIndex"));
		Start.key(-6);
		Start.frames(20);
		assertEquals(Strings.processingMessage(), Start.dialog());
		Start.key(-5);
		// Puts fromEnd back and sets the name array back to empty before returning home.
		grid.fromEnd = false;
		IconLoader.iconNames = new String[0];
		Start.key(-7);
		shows(Command.class);
	}
}
