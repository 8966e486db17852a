/*
 * Runs home-screen flows against the local game server, logged in once as "tham": choosing a map
 * in the grid by keys and by taps, the three top-up entries, a collection card's detail and
 * upgrade, and the leave prompt. Each test begins with Client.open, which closes any dialog and
 * sub-menu and shows the home screen, so none depends on where the previous one stopped. Results
 * are read from the message dialog's text or from fields taken by reflection.
 */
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
 * The home screen's other entries against the stand-in: the map grid (SlotListScreen), the top-up
 * list (ItemListScreen), the collection with its detail and upgrade, and the leave prompt
 * (StartAction).
 */
public class HomeScreensTest {

    @BeforeClass
    public static void startClient() throws Exception {
        start();
        loginHome("tham");
    }

    @Test
    public void mapChosenInTheGrid() throws Exception {
        open(5);
        waitFor(() -> GameCanvas.scene == SlotListScreen.instance, "the map grid");
        // The grid paints the sky first, so no trace of the screen before it stays.
        javax.microedition.lcdui.Image shot = javax.microedition.lcdui.Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Filling the image with the default black first means the sky colour at (1, 25) can only
        // come from the grid's own paint; the mask drops the alpha byte getRGB returns.
        shot.getGraphics().fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        SlotListScreen.instance.paint(shot.getGraphics());
        int[] pixel = new int[1];
        shot.getRGB(pixel, 0, 1, 1, 25, 1, 1);
        assertEquals(0x9AD6F0, pixel[0] & 0xFFFFFF);
        press(-4);
        press(-6);
        waitForDialog("Ban da chon ban do Hang dong");

        // A tap selects the cell under it; a second tap there chooses its map.
        GameCanvas.closeDialog();
        SlotListScreen grid = SlotListScreen.instance;
        // Cell 2's top-left point: column 2 % columns and row 2 / columns, cells 90 px wide and 57
        // px tall below a 60 px offset, less the scroll; with 3 columns x is 180 + leftMargin and
        // y is 60 - targetScroll, with 2 columns x is leftMargin and y is 117 - targetScroll.
        int columns = (Integer) field(grid, "columns");
        int x = 2 % columns * 90 + (Integer) field(grid, "leftMargin");
        int y = 2 / columns * 57 + 60 - (Integer) field(grid, "targetScroll");
        tap(x, y);
        assertEquals(2, field(grid, "selectedIndex"));
        tap(x, y);
        waitForDialog("Ban da chon ban do Nui tuyet");
    }

    @Test
    public void topUpLinkCardAndMessageEntries() throws Exception {
        open(3);
        waitFor(() -> GameCanvas.scene == ItemListScreen.instance, "the top-up list");
        press(-6);
        waitForDialog(Strings.openLinkPrompt());
        // The OK button's action holds the callback that opens the page, and its url must carry
        // the player's name.
        Object open = field(GameCanvas.dialog.centerButton.action, "callback");
        assertEquals("http://127.0.0.1/topup?u=tham", field(open, "url"));
        press(-5);
        assertNull(GameCanvas.activeDialog);

        press(-2);
        press(-6);
        assertSame(GameCanvas.bank, GameCanvas.activeDialog);
        // Both typed fields are submitted and the server refuses the card.
        type("123");
        press(-6);
        type("456");
        press(-6);
        waitForDialog("Nap the viettel that bai");

        press(-5);
        press(-2);
        press(-6);
        waitForDialog("Soan NAP tham gui 8785");
    }

    @Test
    public void collectionDetailAndUpgrade() throws Exception {
        open(4);
        CollectionScreen collection = CollectionScreen.instance;
        waitFor(() -> CollectionScreen.getItems(collection) != null, "the collection (55)");
        Card card = CollectionScreen.getItems(collection)[0];
        assertEquals(3, card.ownedCount);
        assertEquals(1, card.skillCounts[0]);
        press(-6);
        assertTrue(GameCanvas.activeDialog instanceof CardDetailScreen);
        press(-5);

        // The upgrade is refused while the xu lack, then goes through.
        int coins = TerrainMidlet.myInfo.coins;
        int gems = TerrainMidlet.myInfo.gems;
        TerrainMidlet.myInfo.coins = 10;
        press(-5);
        assertSame(UpgradeScreen.instance, GameCanvas.activeDialog);
        press(-6);
        assertEquals("Kh\u00f4ng \u0111\u1ee7 xu!", field(field(UpgradeScreen.instance, "message"), "text"));
        // Restored before the second try, so the upgrade goes through and takes 1000 coins and 10
        // gems.
        TerrainMidlet.myInfo.coins = coins;
        press(-6);
        waitForDialog("Bo Rong Lua len cap 1");
        waitFor(() -> CollectionScreen.getItems(collection) != null && CollectionScreen.getItems(collection)[0].level == 1, "the level");
        assertEquals(coins - 1000, TerrainMidlet.myInfo.coins);
        assertEquals(gems - 10, TerrainMidlet.myInfo.gems);

        // An incomplete set offers no upgrade.
        press(-5);
        press(-2);
        assertNull(collection.centerCommand);
    }

    @Test
    public void leavePromptGoesHome() throws Exception {
        open(6);
        waitFor(() -> GameCanvas.scene == OptionsMenu.instance, "the options");
        Screens.main.show();
        // From the home screen this soft key opens the leave prompt; the same key again closes it
        // and stays home.
        press(-6);
        waitForDialog(Strings.stagePrompt());
        press(-6);
        assertNull(GameCanvas.activeDialog);
        assertSame(Screens.main, GameCanvas.scene);
    }
}
