package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The screens of the home screen against the stand-in server, in one player's session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeScreensTest {
    /**
     * The player's info object, read once; balances, points and abilities below are read through
     * it as the session changes them.
     */
    static PlayerInfo me = TerrainMidlet.myInfo;

    @BeforeClass
    public static void start() throws Exception {
        Play.start();
        Play.login("lan", "pw");
    }

    static ShopItem owned(String name) {
        // Linear search of the inventory by name; null means the item is not held, which d_ uses
        // to check that the drill was used up.
        for (int i = 0; i < ItemList.inventoryItems.size(); i++) {
            ShopItem item = (ShopItem) ItemList.inventoryItems.elementAt(i);
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void a_collectionShowsTheSetsAndUpgradesTheCompleteOne() throws Exception {
        Play.home(4);
        CollectionScreen screen = CollectionScreen.instance;
        // The cards arrive from the server after the screen opens, so the test waits until they
        // are set.
        Play.until(() -> CollectionScreen.getCards(screen) != null);
        CardData[] cards = CollectionScreen.getCards(screen);
        assertEquals("Bo Rong Lua", cards[0].name);
        assertEquals(2, cards[0].stars);
        assertTrue(cards[0].complete);
        assertEquals(2, cards[1].ownedCount);
        // -6 opens the detail of the selected set, and fire closes it again.
        Play.key(-6);
        assertTrue(MainCanvas.activeDialog instanceof CardDetailScreen);
        Play.key(-5);
        assertNull(MainCanvas.activeDialog);
        // the set that lacks a card has no upgrade
        Play.key(-2);
        assertNull(screen.centerCommand);
        Play.key(-1);
        // The balance is read just before the upgrade, so the check below sees exactly 1000 xu
        // charged for reaching level 1.
        int xu = me.primaryBalance;
        Play.key(-5);
        assertSame(UpgradeScreen.instance, MainCanvas.activeDialog);
        Play.key(-6);
        Play.message("len cap 1");
        // The upgrade reply reloads the sets, so the test waits for the first set at level 1
        // rather than reading at once.
        Play.until(() -> CollectionScreen.getCards(screen) != null && CollectionScreen.getCards(screen)[0].level == 1);
        assertEquals(xu - 1000, me.primaryBalance);
        Play.key(-7);
        assertSame(Protocol.instance, MainCanvas.hud);
    }

    @Test
    public void b_itemShopShowsIconsAndDetailsAndBuysTheQuantity() throws Exception {
        Play.home(1);
        ItemScreen shop = ItemScreen.instance;
        Play.until(() -> MainCanvas.hud == shop);
        Play.until(() -> shop.getCurrentItem().icon != null);
        // Saved so it can be put back after lengthening, because the text is changed on the shop's
        // own item object.
        String description = shop.getCurrentItem().description;
        // A description taller than the screen scrolls inside the detail panel.
        for (int i = 0; i < 60; i++) {
            shop.getCurrentItem().description += " mo ta";
        }
        Play.key(-5);
        assertTrue(MainCanvas.activeDialog instanceof ItemDetailView);
        MainCanvas.activeDialog.paint(javax.microedition.lcdui.Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
        Play.key(-2);
        // One down key inside the detail panel must move its private scrollOffset above zero.
        assertTrue((Integer) Play.field(MainCanvas.activeDialog, "scrollOffset") > 0);
        shop.getCurrentItem().description = description;
        Play.key(-5);
        assertNull(MainCanvas.activeDialog);
        int xu = me.primaryBalance;
        Play.key(-6);
        Play.key(-4);
        // The quantity reaches 2, so the purchase costs 2 × 100 xu, and the 3 potions held become
        // 5.
        assertEquals(2, shop.quantity);
        Play.key(-6);
        Play.message("Da mua 2 Binh mau");
        assertEquals(xu - 200, me.primaryBalance);
        assertEquals(5, owned("Binh mau").quantity);
        // 5 name cards cost 100 luong, more than the player has
        Play.key(-3);
        Play.key(-6);
        for (int i = 0; i < 4; i++) {
            Play.key(-4);
        }
        Play.key(-6);
        Play.message("Khong du luong: can 100");
        Play.key(-6);
        Play.key(-4);
        Play.key(-4);
        Play.key(-6);
        Play.message("Da mua 3");
        // The three cards bought leave 30 luong, the figure the Tang toc check below starts from.
        assertEquals(30, me.secondaryBalance);
        // Tang toc (300 xu, 3 luong): the menu's second entry buys with luong only, its first with xu only
        for (int i = 0; i < 3; i++) {
            Play.key(-3);
        }
        assertEquals(3, shop.getCurrentItem().id);
        xu = me.primaryBalance;
        // The second entry runs first and the first entry after it; in the end 300 xu and 3 luong
        // (30 down to 27) are gone, so each entry charged one price in its own currency.
        for (int entry = 1; entry >= 0; entry--) {
            for (int i = 0; i < 2; i++) {
                Play.key(-6);
                if (entry == 1) {
                    Play.key(-2);
                }
                Play.key(-5);
            }
            Play.message("Da mua 1 Tang toc");
        }
        assertEquals(xu - 300, me.primaryBalance);
        assertEquals(27, me.secondaryBalance);
    }

    @Test
    public void c_equipmentShopListsTheClassAndBuysWithEitherCurrency() throws Exception {
        // the item shop's right key goes back home
        Play.key(-7);
        assertSame(Protocol.instance, MainCanvas.hud);
        Play.home(0);
        ItemListView shop = ItemListView.instance;
        Play.until(() -> MainCanvas.hud == shop);
        // Three items of the player's class are listed, read from the private visibleItems.
        assertEquals(3, ((Vector) Play.field(shop, "visibleItems")).size());
        Play.key(-4);
        assertEquals("Ao giap da", shop.getSelectedItem().name);
        int xu = me.primaryBalance;
        Play.key(-7);
        Play.key(-5);
        Play.message("Da mua Ao giap da");
        // The first entry charges 1200 xu; after -2 the second entry buys the same item again for
        // 12 luong, leaving 15 of the 27.
        assertEquals(xu - 1200, me.primaryBalance);
        Play.key(-7);
        Play.key(-2);
        Play.key(-5);
        Play.message("Da mua Ao giap da");
        assertEquals(15, me.secondaryBalance);
        // the gun is sold for luong only, and costs more than is left
        Play.key(-4);
        Play.key(-7);
        // 25 luong is more than the 15 left, so the purchase is refused.
        Play.message("Khong du luong: can 25");
        Play.key(-6);
        assertSame(Protocol.instance, MainCanvas.hud);
    }

    @Test
    public void d_inventoryPicksAmountsAsksAndUsesItems() throws Exception {
        Play.home(2);
        ItemGridScreen grid = ItemGridScreen.instance;
        Play.until(() -> MainCanvas.hud == grid);
        assertEquals(0, owned("Mu sat").gemSlots.length);
        ShopItem potion = grid.getSelectedItem();
        assertEquals("Binh mau", potion.name);
        Play.key(-5);
        // Fire enters amount mode; six rights stop at 5, the number of potions held, so the count
        // is capped at the quantity.
        for (int i = 0; i < 6; i++) {
            Play.key(-4);
        }
        assertEquals(5, potion.selectedCount);
        Play.key(-7);
        assertFalse(grid.amountMode);
        // sell asks, then asks the server about the item by name
        Play.key(-6);
        Play.key(-2);
        Play.key(-5);
        // Selling first asks, and -6 confirms; the server's reply about the item follows.
        assertEquals("Bán Binh mau?", Play.dialog());
        Play.key(-6);
        Play.message("Hoi 50 mau");
        Play.key(-4);
        ShopItem drill = grid.getSelectedItem();
        assertEquals("Mui khoan", drill.name);
        // Each round of -6, fire, -6 uses one drill; the reply counts down from 1 to 0, after
        // which the item leaves the inventory.
        for (int left = 1; left >= 0; left--) {
            Play.key(-6);
            Play.key(-5);
            Play.key(-6);
            Play.message("con lai " + left);
            assertEquals(left, drill.quantity);
        }
        assertEquals(null, owned("Mui khoan"));
        Play.key(-7);
        assertSame(Protocol.instance, MainCanvas.hud);
    }

    @Test
    public void e_itemPickerCapsTheCountAtTheQuantity() throws Exception {
        Play.home(3);
        Play.until(() -> MainCanvas.activeDialog instanceof ItemSelectScreen);
        ItemSelectScreen picker = (ItemSelectScreen) MainCanvas.activeDialog;
        assertEquals(2, picker.visibleItems.size()); // Binh mau, then the Tang toc bought in b_
        Play.key(-5);
        for (int i = 0; i < 7; i++) {
            // Seven presses against 5 potions held leave the count at 5.
            Play.key(-7);
        }
        Play.key(-5);
        ShopItem potion = owned("Binh mau");
        assertEquals(5, potion.selectedCount);
        // key 1 takes one off the cell's amount; the last one unmarks the item
        for (int left = 4; left >= 0; left--) {
            // Key 1 is set in keyState rather than pressed, then two frames run; each pass takes
            // one off the count.
            MainCanvas.keyState[1] = true;
            Play.frames(2);
            assertEquals(left, potion.selectedCount);
        }
        assertFalse(potion.selected);
        Play.key(-7);
        assertNull(MainCanvas.activeDialog);
    }

    @Test
    public void f_topUpLinkCardAndOtherEntries() throws Exception {
        Play.home(5);
        Play.until(() -> MainCanvas.hud == OfferListScreen.instance);
        Play.key(-5);
        assertEquals(Strings.openLinkPrompt(), Play.dialog());
        // The link dialog's center command wraps an inner action whose url carries the player's
        // name, read by reflection.
        Object open = Play.field(MainCanvas.dialogBuilder.centerCommand.action, "action");
        assertEquals("http://127.0.0.1/topup?u=lan", Play.field(open, "url"));
        Play.key(-5);
        assertNull(MainCanvas.activeDialog);
        Play.key(-2);
        Play.key(-5);
        assertSame(MainCanvas.inputDialog, MainCanvas.activeDialog);
        // The card entry takes two values in turn, each sent with -6; the reply says the card was
        // not paid.
        MainCanvas.inputDialog.field.setText("111");
        Play.key(-6);
        MainCanvas.inputDialog.field.setText("222");
        Play.key(-6);
        Play.message("chua duoc thanh toan");
        Play.key(-2);
        Play.key(-5);
        Play.message("khong thu tien");
        // in a long list, rows 30 px apart under the pointer, keys keep the row in view and a drag
        // shows the last row, which a tap then picks
        Vector offers = new Vector();
        for (int i = 0; i < 12; i++) {
            offers.addElement(new OfferEntry());
        }
        OfferListScreen list = OfferListScreen.instance;
        list.setItems(offers);
        // Eight downs move the selection to row 8; twenty frames let the scroll catch up before
        // row 8 is checked to lie above screenHeight − 28.
        for (int i = 0; i < 8; i++) {
            Play.key(-2);
        }
        Play.frames(20);
        assertTrue("row 8 at " + rowY(list, 8), rowY(list, 8) < MainCanvas.screenHeight - 28);
        MainCanvas.instance.pointerPressed(10, 150);
        // A drag far past the top pulls the list toward its end; frames run while it is held and
        // after release, so the scroll settles showing row 11, the last.
        MainCanvas.instance.pointerDragged(10, -350);
        Play.frames(30);
        MainCanvas.instance.pointerReleased(10, -350);
        Play.frames(2);
        int y = rowY(list, 11);
        assertTrue("last row at " + y, y < MainCanvas.screenHeight - 28);
        MainCanvas.instance.pointerPressed(10, y);
        MainCanvas.instance.pointerReleased(10, y);
        Play.frames(2);
        assertEquals(11, Play.field(list, "selectedIndex"));
        Play.key(-7);
        assertSame(Protocol.instance, MainCanvas.hud);
    }

    /** The screen y of the middle of an offer row, at 30 px a row. */
    static int rowY(OfferListScreen list, int row) throws Exception {
        // Example: with headerHeight 30, row 8 and scrollOffset 100, the middle is at 25 + 30 +
        // 240 − 100 + 15 = 210.
        return 25 + DialogBox.headerHeight + row * 30 - (Integer) Play.field(list, "scrollOffset") + 15;
    }

    @Test
    public void g_upgradeWithoutMoneyIsRefused() throws Exception {
        Play.home(4);
        Play.until(() -> CollectionScreen.getCards(CollectionScreen.instance) != null);
        Play.key(-5);
        Play.key(-6);
        // Upgrading again without enough money is refused, and the level stays at the 1 reached in
        // a_.
        Play.message("Khong du");
        Play.until(() -> CollectionScreen.getCards(CollectionScreen.instance) != null);
        assertEquals(1, CollectionScreen.getCards(CollectionScreen.instance)[0].level);
    }

    @Test
    public void h_abilityPointsAreSentOrTakenBack() throws Exception {
        Play.key(-7);
        Play.home(6);
        assertSame(Connection.instance, MainCanvas.hud);
        assertEquals(5, me.points);
        // Two rights spend 2 of the 5 points; fire and -7 take them back to 5. The second ability
        // then gets one point, sent with -6, and the server sets it to 2, leaving 4 points and the
        // first ability at 1.
        Play.key(-4);
        Play.key(-4);
        assertEquals(3, me.points);
        Play.key(-5);
        Play.key(-7);
        assertEquals(5, me.points);
        Play.key(-2);
        Play.key(-4);
        Play.key(-5);
        Play.key(-6);
        Play.until(() -> me.abilities[1] == 2);
        assertEquals(4, me.points);
        assertEquals(1, me.abilities[0]);
        Play.key(-7);
        assertSame(Protocol.instance, MainCanvas.hud);
    }

    @Test
    public void i_homeCloseAsksAndGoesBackToTheLoginScreen() throws Exception {
        // Named i_ so it runs last: -6 on the home screen asks to leave, and a second -6 returns
        // to the login screen with no dialog open.
        Play.key(-6);
        assertEquals(Strings.menuScreenTitle(), Play.dialog());
        Play.key(-6);
        assertSame(LoginScreen.instance, MainCanvas.hud);
        assertNull(MainCanvas.activeDialog);
    }
}
