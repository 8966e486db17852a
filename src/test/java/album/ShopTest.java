/*
 * Buys from the equipment shop and the item shop with key presses, then checks the player's
 * balances, the owned items and the text of the shared dialog. The tests run in name order, a_ to
 * d_, and each starts from the screen and balances the previous one left. b_ keeps buying the item
 * 202 that a_ began on, and d_ reuses the equipment list loaded in a_.
 */
package album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The two shops from the home screen, against the stand-in: the equipment shop (the player's
 * class, xu or lượng) and the item shop (icons, quantity).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {

	/**
	 * Read once when the class is initialised, before start logs in, so the tests rely on the
	 * login filling this same object.
	 */
	static PlayerInfo me = TerrainMidlet.myInfo;

	@BeforeClass
	public static void start() throws Exception {
		Start.login("shopper");
	}

	/**
	 * Linear search of the owned list by item id; returns the first match, or null when the player
	 * owns none.
	 */
	static Equipment owned(int itemId) {
		for (int i = 0; i < OwnedItems.items.size(); i++) {
			Equipment e = (Equipment) OwnedItems.items.elementAt(i);
			if (e.itemId == itemId) {
				return e;
			}
		}
		return null;
	}

	@Test
	public void a_equipmentShopShowsThePlayersClassAndBuysWithXuOrLuong() throws Exception {
		Start.home(1);
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return MainCanvas.world == Camera.instance;
			}
		});
		Camera camera = Camera.instance;
		// Class 0 has three items; the list wraps after them.
		assertEquals(200, camera.getSelectedItem().id);
		assertEquals("Mu +5 phong thu", Start.field(camera, "nameText"));
		Start.key(-4);
		Start.key(-4);
		// Two -4 presses step from 200 to 202; a third wraps back to 200.
		assertEquals(202, camera.getSelectedItem().id);
		Start.key(-4);
		assertEquals(200, camera.getSelectedItem().id);
		Start.paint();
		int xu = me.primaryBalance;
		// Both prices: the menu, its first entry (xu), then the question.
		Start.key(-5);
		Start.key(-5);
		Start.key(-5);
		Start.message("Da mua Mu sat");
		// The dialog's OK alone stands on the soft-key bar.
		int[] underDialog = softKeyBar(camera);
		MainCanvas.currentPopup = null;
		Button left = camera.leftButton, center = camera.centerButton;
		camera.leftButton = camera.centerButton = null;
		assertArrayEquals(softKeyBar(camera), underDialog);
		camera.leftButton = left;
		camera.centerButton = center;
		MainCanvas.currentPopup = MainCanvas.dialog;
		// 800 xu is the helmet's xu price.
		assertEquals(xu - 800, me.primaryBalance);
		assertNotNull(owned(200));
		Start.key(-5);
		// -3 steps back from 200 and wraps to 202, the last item.
		Start.key(-3);
		buyGun();
		Start.message("Da mua Sung dong");
		assertEquals(75, me.secondaryBalance);
	}

	/**
	 * Paints the screen into an offscreen image the size of the display and returns the bottom
	 * Frame.touchSize rows as ARGB values, screenWidth values per row.
	 */
	static int[] softKeyBar(Frame screen) {
		Image shot = Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight);
		screen.paint(shot.getGraphics());
		int[] bar = new int[MainCanvas.screenWidth * Frame.touchSize];
		shot.getRGB(bar, 0, MainCanvas.screenWidth, 0, MainCanvas.screenHeight - Frame.touchSize,
				MainCanvas.screenWidth, Frame.touchSize);
		return bar;
	}

	/** 202 has only a lượng price: the centre key buys it. */
	static void buyGun() throws Exception {
		assertEquals(202, Camera.instance.getSelectedItem().id);
		Start.key(-5);
	}

	@Test
	public void b_tooLittleMoneyShowsTheServersMessage() throws Exception {
		// Each pass closes the previous dialog with -5 before buying. The 75 lượng cover three
		// buys, 25 each, leaving 0.
		for (int i = 0; i < 3; i++) {
			Start.key(-5);
			buyGun();
			Start.message("Da mua");
		}
		assertEquals(0, me.secondaryBalance);
		Start.key(-5);
		buyGun();
		// A fourth buy with 0 lượng shows the server's refusal, and the balance stays 0.
		Start.message("Khong du luong");
		assertEquals(0, me.secondaryBalance);
		Start.key(-5);
	}

	@Test
	public void c_itemShopShowsIconsAndBuysTheChosenQuantity() throws Exception {
		// -6 leaves the equipment shop, since home(0) below requires the home screen.
		Start.key(-6);
		Start.home(0);
		// The wait also requires the selected item's icon image to be present before painting.
		Start.waitFor(new Start.Check() {
			public boolean ok() {
				return MainCanvas.world == Cache.instance && Cache.instance.getSelectedItem().image != null;
			}
		});
		Start.paint();
		int xu = me.primaryBalance;
		int had = owned(0).quantity;
		Start.key(-5);
		// From a quantity of one, two -4 presses raise it to 3; the 3 potions cost 300 xu, 100
		// each.
		Start.key(-4);
		Start.key(-4);
		Start.paint();
		Start.key(-5);
		Start.message("Da mua 3 Binh mau");
		assertEquals(xu - 300, me.primaryBalance);
		assertEquals(had + 3, owned(0).quantity);
		// Tang toc (300 xu, 3 lượng), with no lượng left: the menu's second entry asks for lượng,
		// its first takes xu only.
		Start.key(-5);
		while (Cache.instance.getSelectedItem().id != 3) {
			Start.key(-4);
		}
		// Entry 1 tries the lượng price first and is refused; entry 0 then buys with xu. Each try
		// makes its presses twice, and -2 steps to the second menu entry only on the lượng try.
		for (int entry = 1; entry >= 0; entry--) {
			for (int i = 0; i < 2; i++) {
				Start.key(-5);
				if (entry == 1) {
					Start.key(-2);
				}
				Start.key(-5);
			}
			Start.message(entry == 1 ? "Khong du luong: can 3" : "Da mua 1 Tang toc");
			Start.key(-5);
		}
		// 600 xu in all: 300 for the potions and 300 for Tang toc. The refused lượng try costs
		// nothing.
		assertEquals(xu - 600, me.primaryBalance);
	}

	@Test
	public void d_equipmentListWithNothingOfThePlayersClassSelectsNothing() throws Exception {
		// Keeps only the entries whose ownerId differs from the player's id.
		Vector all = (Vector) Start.field(Camera.instance, "items"), others = new Vector();
		for (int i = 0; i < all.size(); i++) {
			if (((Equipment) all.elementAt(i)).ownerId != me.playerId) {
				others.addElement(all.elementAt(i));
			}
		}
		Camera.instance.setItems(others);
		// With none of them kept, nothing is selected, and painting must still succeed without a
		// selection.
		assertNull(Camera.instance.selectedItem);
		Camera.instance.paint(Image.createImage(MainCanvas.screenWidth, MainCanvas.screenHeight).getGraphics());
	}
}
