package app.game2;

import static app.game2.Client.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * The login against the stand-in: on an empty record store the data comes down first, a new name
 * gets in and reaches the home screen; a wrong password is refused; the register form.
 */
public class LoginTest {
    private static boolean progressAtStart;

    @BeforeClass
    public static void startClient() throws Exception {
        start();
        // Read once right after start, before either test logs in: on an empty record store the
        // menu shows download progress, which the first test expects on here and off after login.
        progressAtStart = MainMenuScreen.showProgress;
    }

    @Test
    public void newNameLogsInAfterTheDataDownload() throws Exception {
        loginForm();
        // Remember-me is a toggle, so it is switched only when it is off; the register test may
        // already have turned it on.
        if (MainMenuScreen.rememberMe == 0) {
            MainMenuScreen.instance.toggleRemember();
        }
        loginHome("Tuan");
        assertTrue(progressAtStart);
        assertFalse(MainMenuScreen.showProgress);
        assertEquals(100, MainMenuScreen.progressMax);
        assertTrue(SpriteUtil.readBytes("valuesdata2") != null && SpriteUtil.readBytes("equipdata2") != null);
        assertEquals(4, Lists.count);
        // The name typed as "Tuan" comes back lowercased.
        assertEquals("tuan", TerrainMidlet.myInfo.username);
        assertEquals(5000, TerrainMidlet.myInfo.coins);
        // Remember on: the next start fills the form.
        MainMenuScreen next = new MainMenuScreen();
        assertEquals("Tuan", next.userField.getText());
        assertEquals("pw", next.passField.getText());
    }

    @Test
    public void registerThenWrongPasswordIsRefusedAndNothingIsSaved() throws Exception {
        MainMenuScreen login = loginForm();
        // The register form: the menu's third entry.
        press(-6);
        press(-2);
        press(-2);
        press(-5);
        // With both fields empty, the register entry stops at the empty-name dialog, and fire
        // dismisses it before the name is typed.
        waitForDialog(Strings.emptyUserText());
        press(-5);
        type("lan");
        press(-6);
        press(-2);
        press(-2);
        press(-5);
        waitForDialog(Strings.emptyPassText());
        press(-5);
        // After the empty-password dialog, focus sits on the password field, index 1, so the next
        // typing lands there.
        assertEquals(1, login.focusIndex);
        type("k1");
        press(-6);
        press(-2);
        press(-2);
        press(-5);
        // With both fields filled, the register entry opens the bank dialog, and the next typing
        // fills it with the password again.
        assertSame(GameCanvas.bank, GameCanvas.activeDialog);
        type("k1");
        press(-6);
        waitForDialog("Dang ky thanh cong: lan");

        // A value saved before the wrong login, checked afterwards to show the refusal left the
        // record store alone.
        SpriteUtil.writeString("caroun", "kept");
        if (MainMenuScreen.rememberMe == 0) {
            login.toggleRemember();
        }
        login("lan", "k2");
        waitForDialog("Sai mat khau");
        assertSame(login, GameCanvas.scene);
        assertEquals("kept", SpriteUtil.readString("caroun"));
    }
}
