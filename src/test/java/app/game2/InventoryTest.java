package app.game2;

import static app.game2.Client.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The inventory (ItemGridScreen) from the home screen: use, the item picker (ItemGridMenu) and
 * slot punching (SlotUnlockScreen) of an owned item.
 */
public class InventoryTest {

    @BeforeClass
    public static void startClient() throws Exception {
        // One login for the class, and the tests share its inventory.
        start();
        loginHome("kho");
    }

    private static ItemGridScreen openOn(int itemId) throws Exception {
        open(2);
        waitFor(() -> GameCanvas.scene == ItemGridScreen.instance && GameCanvas.activeDialog == null, "the inventory");
        ItemGridScreen grid = ItemGridScreen.instance;
        // Up to eight right presses are made, and the assert below fails when the item is not
        // found.
        for (int i = 0; i < 8 && grid.selectedItem().itemId != itemId; i++) {
            press(-4);
        }
        assertEquals(itemId, grid.selectedItem().itemId);
        return grid;
    }

    @Test
    public void useDropsTheQuantityAndTheItemIsGoneAtZero() throws Exception {
        ItemGridScreen grid = openOn(0);
        // Each use goes menu, use, confirm, and the dialog gives the amount left, counting down to
        // 0.
        for (int left = grid.selectedItem().amount - 1; left >= 0; left--) {
            press(-6);
            press(-5);
            press(-5);
            waitForDialog("con lai " + left);
            press(-5);
            // At 0 the item is gone, so owned returns null.
            if (left > 0) {
                assertEquals(left, owned(0).amount);
            }
        }
        assertNull(owned(0));
        assertTrue(grid.selectedItem().itemId != 0);
    }

    @Test
    public void selectAmountsAndPickItems() throws Exception {
        ItemGridScreen grid = openOn(4);
        // Fire on a stack of 3 opens its amount; right raises it, the right soft key closes it.
        press(-5);
        press(-4);
        press(-4);
        press(-7);
        assertEquals(3, owned(4).chosenAmount);
        assertTrue(!grid.inQuantityMode);

        // Menu, down and fire open the item picker.
        press(-6);
        press(-2);
        press(-5);
        assertTrue(GameCanvas.activeDialog instanceof ItemGridMenu);
        ItemGridMenu picker = (ItemGridMenu) GameCanvas.activeDialog;
        // The picker's header is the item that opened it.
        assertSame(owned(4), picker.header);
        Skill first = (Skill) picker.visibleItems.elementAt(0);
        press(-5);
        press(-4);
        press(-5);
        // Fire, right and fire choose two of the first item.
        assertEquals(2, picker.getSelected(first));
        // Key 1 takes one back each time, and the item's own count and flag follow.
        GameCanvas.keyHeld[1] = true;
        Thread.sleep(150);
        assertEquals(1, first.chosenAmount);
        GameCanvas.keyHeld[1] = true;
        Thread.sleep(150);
        assertEquals(0, picker.getSelected(first));
        assertTrue(!first.chosen);
        press(-7);
        assertNull(GameCanvas.activeDialog);
    }

    @Test
    public void punchIsRefusedWhenCoinsLackThenTheNewHoleIsKept() throws Exception {
        // Five more drills (Mui khoan) bought with xu, so a failed punch can be tried again.
        Achievements.instance.quantity = 5;
        Profile.getInstance().trade((byte) 5, (byte) 0, (byte) -1);
        waitForDialog("Da mua 5 Mui khoan");
        openOn(200);
        // Menu, two downs and fire open the punch dialog.
        press(-6);
        press(-2);
        press(-2);
        press(-5);
        SlotUnlockScreen punch = SlotUnlockScreen.instance;
        assertSame(punch, GameCanvas.activeDialog);
        waitFor(() -> punch.getFeeCoins() == 500, "the costs (28)");

        int coins = TerrainMidlet.myInfo.coins;
        // 100 coins is below the 500 fee, so the punch is refused locally; the coins are restored
        // after.
        TerrainMidlet.myInfo.coins = 100;
        press(-6);
        press(-5);
        assertEquals("Kh\u00f4ng \u0111\u1ee7 xu!", field(SlotUnlockScreen.getMessageDialog(punch), "text"));
        TerrainMidlet.myInfo.coins = coins;
        press(-6);

        Skill board = punch.getBoard();
        // Results are random, so up to seven tries are made; the five extra drills pay for the
        // failures.
        for (int i = 0; i < 7 && board.slots.length == 0; i++) {
            press(-6);
            press(-5);
            waitFor(() -> punch.leftButton != null && punch.leftButton.action instanceof SlotNoAction, "the result (29)");
            press(-6);
        }
        assertEquals(1, board.slots.length);
        // In the same dialog, the server's costs of the next hole, and the check runs on them.
        waitFor(() -> punch.getFeeCoins() == 1000 && punch.getItems()[0].getCount() == 2, "the next costs (28)");
        assertSame(punch, GameCanvas.activeDialog);
        coins = TerrainMidlet.myInfo.coins;
        TerrainMidlet.myInfo.coins = 900;
        press(-6);
        press(-5);
        assertEquals("Kh\u00f4ng \u0111\u1ee7 xu!", field(SlotUnlockScreen.getMessageDialog(punch), "text"));
        TerrainMidlet.myInfo.coins = coins;
        press(-6);
        // The inventory from the server holds the hole (30).
        openOn(200);
        // The inventory was reloaded from the server, so the item is a new object that holds the
        // hole.
        assertTrue(owned(200) != board);
        assertEquals(-1, owned(200).slots[0]);
    }
}
