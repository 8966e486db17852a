/*
 * Walks the home screen's map grid, top-up list, ability points and in-game menu with keys and
 * taps, then checks the dialog texts the server answers with and the player data the client
 * updates. The tests run in name order on one login. e_ logs out and disconnects at its end, so it
 * has to stay the last test.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The map select, the top-up, the ability points and the in-game menu, from the home screen,
 * against the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeScreensTest {
	@BeforeClass
	public static void start() throws Exception {
		Start.login("ab", "pw");
	}

	/**
	 * Entry i of the in-game menu.
	 */
	private static void menu(int entry) throws Exception {
		// Entry 8 of the home screen opens the in-game menu; the selection then steps down entry
		// times with -2, and -5 chooses it.
		Start.home(8);
		Start.keys(-2, entry);
		Start.key(-5);
	}

	@Test
	public void a_aChosenMapIsAnsweredByTheServer() throws Exception {
		Start.home(6);
		assertSame(ItemGridScreen.instance, GameCanvas.scene);
		Start.key(-4);
		Start.key(-6);
		assertTrue(Start.dialogSays("Ban da chon ban do Hang dong"));
		Start.key(-5);
		Start.key(-7);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}

	@Test
	public void aa_aTappedMapIsSelectedAndASecondTapChoosesIt() throws Exception {
		Start.home(6);
		final ItemGridScreen grid = ItemGridScreen.instance;
		// Waits until the grid's scroll has settled, with scroll equal to scrollY, so the tap
		// positions below hold.
		assertTrue(Start.until(() -> Start.field(grid, "scroll").equals(Start.field(grid, "scrollY"))));
		int columns = (Integer) Start.field(grid, "columns");
		// The row above the selected cell's row. Rows are 57 px apart from y 60, shifted by the
		// scroll: with 3 columns and cell 4 selected, row is 0 and the tap lands at 60 - scrollY.
		int row = (Integer) Start.field(ItemGridScreen.class, "selected") / columns - 1;
		int y = row * 57 + 60 - (Integer) Start.field(grid, "scrollY");
		Start.tap(20, y);
		// The first tap at x 20 only selects the row's first cell; the second tap on that selected
		// cell chooses it.
		assertEquals(row * columns, Start.field(ItemGridScreen.class, "selected"));
		Start.tap(20, y);
		// The grid index maps into Catalog.names offset by Catalog.count less the number of
		// Catalog2 names.
		assertTrue(Start.dialogSays("Ban da chon ban do " + Catalog.names[row * columns + Catalog.count - Catalog2.names.length]));
		Start.key(-5);
		Start.key(-7);
	}

	@Test
	public void b_theTopUpAsksForALinkRefusesACardUnpaidAndSendsAnEntry() throws Exception {
		Start.home(3);
		assertTrue(Start.until(() -> GameCanvas.scene == TopupScreen.instance));
		// The first entry only asks to open a link.
		Start.key(-6);
		assertEquals(Strings.openLinkText(), Start.dialog());
		Start.key(-5);
		Start.key(-2);
		// The card entry opens the text input; 123 and 456 fill its two fields, each accepted with
		// -6. The server refuses the unpaid card, and the gems stay at 100.
		Start.key(-6);
		assertSame(GameCanvas.dispatcher, GameCanvas.activeDialog);
		Start.type("123");
		Start.key(-6);
		Start.type("456");
		Start.key(-6);
		assertTrue(Start.dialogSays("Nap the viettel that bai: the chua duoc thanh toan."));
		assertEquals(100, TerrainMidlet.myInfo.gems);
		Start.key(-5);
		Start.key(-2);
		Start.key(-6);
		assertTrue(Start.dialogSays("Tin nhan SMS: Soan NAP ab gui 8785. May chu thu khong thu tien, chua cong gi."));
		Start.key(-5);
		Start.key(-7);
	}

	@Test
	public void ba_aLongTopUpListIsDraggedUpToItsLastRow() throws Exception {
		Start.home(3);
		final TopupScreen topup = TopupScreen.instance;
		// Waits for the server's three entries before replacing them with 20 local ones.
		assertTrue(Start.until(() -> GameCanvas.scene == topup && ((Vector) Start.field(topup, "items")).size() == 3));
		Vector items = new Vector();
		for (int i = 0; i < 20; i++) {
			items.addElement(new ListEntry(i, "Goi " + i, "goi" + i));
		}
		topup.setItems(items);
		// Eight upward drags of 120 px, 960 px in all, exceed the 570 px that 19 rows of 30 px
		// span, so the list has to stop at its end. The sleeps let frames run between press, drag
		// and release.
		for (int i = 0; i < 8; i++) {
			Start.canvas.pointerPressed(20, 160);
			Thread.sleep(120);
			Start.canvas.pointerDragged(20, 40);
			Thread.sleep(240);
			Start.canvas.pointerReleased(20, 40);
			Thread.sleep(120);
		}
		// Top of row 19: rows are 30 px apart from 25 px below the title bar, less the scroll. The
		// row's lower part must sit above the bottom 28 px for the tap to reach it.
		int last = 25 + Draw.titleBarHeight + 19 * 30 - (Integer) Start.field(topup, "scrollOffset");
		assertTrue(last + 20 <= GameCanvas.screenHeight - 28);
		Start.tap(20, last + 10);
		assertEquals(19, Start.field(topup, "selectedIndex"));
		Start.key(-7);
	}

	@Test
	public void c_spentAbilityPointsRaiseTheLevelsAndLowerThePoints() throws Exception {
		Start.home(7);
		assertSame(AbilityScreen.instance, GameCanvas.scene);
		Start.keys(-4, 2);
		Start.key(-5);
		Start.key(-6);
		assertTrue(Start.until(() -> TerrainMidlet.myInfo.levels[0] == 3));
		assertEquals(3, TerrainMidlet.myInfo.points);
		Start.key(-7);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}

	@Test
	public void ca_aTapOnTheFourthRowsRightArrowRaisesThatRow() throws Exception {
		Start.home(7);
		AbilityScreen ability = AbilityScreen.instance;
		int points = TerrainMidlet.myInfo.points;
		// The arrows are drawn 15 px left and 33 px up on a touch screen, rows 30 px apart.
		Start.tap(ability.panelX + 142, ability.panelY + 62 - 33 + 3 * 30 + 3);
		assertEquals(1, AbilityScreen.getSpent(ability)[3]);
		assertEquals(points - 1, TerrainMidlet.myInfo.points);
		Start.key(-7);
		assertSame(HomeScreen.instance, GameCanvas.scene);
	}

	@Test
	public void d_theShotPowerPromptsSetThePlayerData() throws Exception {
		Stages.stages[Profile.stageIndex].kind = 6;
		menu(1);
		Start.keys(-8, 3);
		Start.type("45");
		Start.key(-6);
		Start.type("7");
		Start.key(-6);
		assertEquals(45, PlayerData.powerA);
		assertEquals(807, PlayerData.powerB);
	}

	@Test
	public void e_theMenuCommandsSendTheirRequests() throws Exception {
		// Each entry's answer shows in the shared dialog, which -5 closes before the next entry
		// opens.
		menu(2);
		assertTrue(Start.dialogSays("Da sao chep ten ab"));
		Start.key(-5);
		menu(3);
		assertTrue(Start.dialogSays("Da vao phong 0, vi tri 0"));
		Start.key(-5);
		menu(4);
		assertTrue(Start.dialogSays("Menu 2: 1 nguoi choi"));
		Start.key(-5);
		menu(5);
		assertEquals(Strings.warningText(), Start.dialog());
		Start.key(-5);
		// Entry 5 shows the warning text first and, once that is closed, the tracker screen with
		// no dialog.
		assertTrue(Start.until(() -> GameCanvas.scene == Tracker.instance && GameCanvas.activeDialog == null));
		Start.key(-5);
		menu(6);
		Start.key(-6);
		assertSame(HomeScreen.instance, GameCanvas.scene);
		menu(7);
		// Entry 7 switches the mode and clears the logged-in flag; entry 8 then closes the
		// connection and shows the login screen.
		assertTrue(Start.dialogSays("Da chuyen che do 1"));
		assertFalse(Profile.loggedIn);
		Start.key(-5);
		menu(8);
		assertFalse(Connection.getInstance().connected);
		assertSame(LoginScreen.instance, GameCanvas.scene);
	}
}
