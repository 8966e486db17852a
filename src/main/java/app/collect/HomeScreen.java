package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to: the list of the screens, in the canvas's popup list. The
 * item shop, the equipment shop, the inventory, the top-up and the materials ask the server for
 * their list (17); the handler opens them with it.
 */
public final class HomeScreen extends Draw {
	public static HomeScreen instance = new HomeScreen();
	/**
	 * The list asked for (0 item shop, 1 equipment shop, 2 inventory, 3 top-up, 4 materials) until
	 * it arrives; -1 none.
	 */
	public int waiting = -1;
	private final Vector entries = new Vector();
	private int selected;

	public HomeScreen() {
		String[] labels = {Strings.getTitle(), Strings.equipTitleText(), Strings.inventoryTitleText(), Strings.topupTitleText(),
				"Nguyên liệu", Strings.collectionTitle(), "Bản đồ", Strings.statsTitle(), "Menu"};
		for (int i = 0; i < labels.length; i++) {
			entries.addElement(new Button(labels[i], new HomeAction(this, i)));
		}
		centerButton = new Button(Strings.select(), new HomeAction(this, -1));
		// The screens are made here, so open(5) and open(7) can use them without a null check.
		InventoryScreen.instance = new InventoryScreen();
		CollectionScreen.instance = new CollectionScreen();
		AbilityScreen.instance = new AbilityScreen();
		TopupScreen.instance = new TopupScreen();
	}

	/**
	 * Shows the screen with its list open.
	 */
	public final void show() {
		super.show();
		// Reopens on the last chosen entry, kept in selected.
		GameCanvas.scroller.show(entries, selected);
	}

	/**
	 * Opens entry i of the list; -1 opens the list again.
	 */
	final void open(int i) {
		if (i < 0) {
			GameCanvas.scroller.show(entries, selected);
			return;
		}
		selected = i;
		// Entries 0 to 4 ask the server; materials (4) asks for list 2, the inventory, while
		// waiting keeps 4 to tell the two apart.
		if (i < 5) {
			waiting = i;
			Network.getInstance().requestList(i == 4 ? 2 : i);
			GameCanvas.showCancel(Strings.pleaseWait());
		} else if (i == 5) {
			CollectionScreen.instance.onEnter(this);
		} else if (i == 6) {
			// Made once on first use; reversed is set only then.
			if (ItemGridScreen.instance == null) {
				ItemGridScreen.instance = new ItemGridScreen();
				ItemGridScreen.instance.reversed = true;
			}
			ItemGridScreen.instance.enter();
		} else if (i == 7) {
			AbilityScreen.instance.onEnter(this);
			AbilityScreen.instance.refresh();
		} else {
			Menu.instance.open();
		}
	}

	/**
	 * The material picker over the owned materials.
	 */
	final void openMaterials() {
		// One id per owned item, in Game.items order; nothing owned gives an empty filter.
		int[] ids = new int[Game.items.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Icon) Game.items.elementAt(i)).id;
		}
		ItemListMenu menu = new ItemListMenu();
		menu.open(null);
		menu.setFilter(ids);
		GameCanvas.activeDialog = menu;
	}

	public final void paint(Graphics g) {
		Painter.paintBackground(g);
		Background.paint(g);
		PlayerInfo me = TerrainMidlet.myInfo;
		Fonts.bold.drawString(g, me.username + " - " + me.caption, GameCanvas.centerX, 4, 2);
		Fonts.normal.drawString(g, Format.format(me.gold) + Strings.getSeparator() + " - " + Format.format(me.gems) + " " + Strings.getCountSuffix(),
				GameCanvas.centerX, 20, 2);
		// Drawn last, so the base screen's content sits above the background and the two name
		// lines.
		super.paint(g);
	}
}
