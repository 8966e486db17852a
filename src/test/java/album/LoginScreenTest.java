package album;

import static org.junit.Assert.assertEquals;

import game.selnoVo3.MainCanvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first start of set A: setup pages, intro, then the login form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenTest {

	@BeforeClass
	public static void start() throws Exception {
		Start.midlet();
	}

	@Test
	public void a_firstStartShowsSetupPagesThenTheForm() throws Exception {
		final LoginScreen login = LoginScreen.instance;
		assertEquals(0, login.screenState);
		int speed = MainCanvas.speedSetting;
		Start.key(-4);
		Start.paint();
		Start.key(-5);
		assertEquals(speed + 1, NumberFormat.loadInt("speed"));
		assertEquals(1, login.screenState);
		Start.key(-3);
		Start.paint();
		Start.key(-5);
		assertEquals(GameState.graphicLevel, NumberFormat.loadInt("graphic"));
		Start.key(-3);
		Start.paint();
		Start.key(-5);
		assertEquals(40, NumberFormat.loadInt("sound"));
		assertEquals(3, login.screenState);
		// The intro runs until the avatar lands, then the form takes the keys.
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				Start.paint();
				return !login.scrolling;
			}
		});
		Start.frames(40);
		Start.key('B');
		Start.key('o');
		Start.key('b');
		Start.key(-2);
		Start.key('p');
		Start.key('w');
		Start.key(8);
		Start.key('x');
		Start.paint();
		assertEquals("Bob", login.userField.getText());
		assertEquals("px", login.passField.getText());
	}

	@Test
	public void b_rememberKeepsNameAndPasswordForTheNextStart() throws Exception {
		LoginScreen login = LoginScreen.instance;
		Start.key(-2);
		Start.key(-5);
		assertEquals(1, NumberFormat.loadInt("remember"));
		login.loginButton.action.run();
		// The next start's login screen reads them back.
		LoginScreen next = new LoginScreen();
		assertEquals("Bob", next.userField.getText());
		assertEquals("px", next.passField.getText());
	}

	@Test
	public void c_loginWithoutRememberForgetsThem() throws Exception {
		LoginScreen login = LoginScreen.instance;
		MainCanvas.closePopup();
		login.toggleRemember();
		assertEquals(0, NumberFormat.loadInt("remember"));
		login.loginButton.action.run();
		assertEquals("", new LoginScreen().userField.getText());
		assertEquals("", new LoginScreen().passField.getText());
	}
}
