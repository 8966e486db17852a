package app.game2;

import static app.game2.Client.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The item shop (Achievements) and the class-item shop (Quest), opened from the home screen.
 */
public class ShopTest {

    @BeforeClass
    public static void startClient() throws Exception {
        start();
        // A fresh name, so the balances and the 3 potions a new player holds are known.
        loginHome("binh");
    }

    @Test
    public void itemShopBuysAndRefusesTooLittleMoney() throws Exception {
        open(0);
        Achievements shop = Achievements.instance;
        waitFor(() -> GameCanvas.scene == shop && shop.currentItem().image != null, "the item shop with its icons");
        int coins = TerrainMidlet.myInfo.coins;
        // Binh mau (100 xu): fire opens the quantity prompt, right makes it 2, fire buys.
        press(-5);
        press(-4);
        press(-5);
        waitForDialog("Da mua 2 Binh mau");
        // 2 × 100 xu.
        assertEquals(coins - 200, TerrainMidlet.myInfo.coins);
        // A new player holds 3 of them.
        assertEquals(5, owned(0).amount);

        // Six of The doi ten (20 luong each) are more than the 100 luong.
        press(-5);
        // Left from the first item reaches item 6.
        press(-3);
        assertEquals(6, shop.currentItem().itemId);
        press(-5);
        for (int i = 0; i < 5; i++) {
            press(-4);
        }
        press(-5);
        // 6 × 20 = 120 luong is above the 100 held, so the gems stay at 100.
        waitForDialog("Khong du luong: can 120");
        assertEquals(100, TerrainMidlet.myInfo.gems);

        // Tang toc (300 xu, 3 luong): the menu's second entry buys with luong only, its first with xu only.
        press(-5);
        press(-3);
        press(-3);
        press(-3);
        assertEquals(3, shop.currentItem().itemId);
        int left = TerrainMidlet.myInfo.coins;
        // Entry 1, the luong one reached with down, is bought first, then entry 0 with xu.
        for (int entry = 1; entry >= 0; entry--) {
            for (int i = 0; i < 2; i++) {
                press(-5);
                if (entry == 1) {
                    press(-2);
                }
                press(-5);
            }
            waitForDialog("Da mua 1 Tang toc");
            press(-5);
        }
        // The xu purchase may land after its dialog, so the balance is waited for, not asserted at
        // once.
        waitFor(() -> TerrainMidlet.myInfo.coins == left - 300, "300 xu taken by the xu entry");
        // 100 - 3 = 97: the luong entry took 3 and the xu entry took none.
        assertEquals(97, TerrainMidlet.myInfo.gems);
    }

    @Test
    public void classShopShowsThePlayersClassAndTakesEitherCurrency() throws Exception {
        open(1);
        Quest shop = Quest.instance;
        waitFor(() -> GameCanvas.scene == shop, "the class-item shop");
        // Three items of class 0: the selection wraps after them.
        assertEquals(200, shop.getSelectedItem().itemId);
        // Right steps 200, 201, 202 and then back to 200.
        press(-4);
        assertEquals(201, shop.getSelectedItem().itemId);
        press(-4);
        press(-4);
        assertEquals(200, shop.getSelectedItem().itemId);

        // Mu sat has both prices: fire opens the menu of xu and luong.
        int coins = TerrainMidlet.myInfo.coins;
        int gems = TerrainMidlet.myInfo.gems;
        press(-5);
        press(-5);
        waitForDialog("Da mua Mu sat");
        // The menu's first entry takes 800 xu.
        assertEquals(coins - 800, TerrainMidlet.myInfo.coins);
        press(-5);
        press(-5);
        press(-2);
        press(-5);
        // The second entry takes 8 luong and leaves the xu as they were.
        waitFor(() -> TerrainMidlet.myInfo.gems == gems - 8, "8 luong taken");
        assertEquals(coins - 800, TerrainMidlet.myInfo.coins);
        assertNotNull(owned(200));
    }
}
