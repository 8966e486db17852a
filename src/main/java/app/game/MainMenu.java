/*
 * Home screen with seven entries, each a MenuItem whose HomeAction is built with its index. The
 * constructor also sets Screen.instance to this screen. update moves the selection with keys 2 and
 * 8 and handles taps, and run fires the selected entry. render draws the player's name and both
 * money amounts, then the list with the selected row highlighted.
 */
package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to: a list of the game's screens (HomeAction). Before anyone
 * has logged in, returning home goes back to the login screen.
 */
public final class MainMenu extends DialogBox implements Callback {
	public static MainMenu instance = new MainMenu();
	private final Vector entries = new Vector();
	int selected;

	public MainMenu() {
		// Creating the static instance makes this screen Screen.instance as soon as the class
		// loads.
		Screen.instance = this;
		String[] labels = {TextStrings.itemsTitle(), TextStrings.shopTitle(), TextStrings.getItemTitle(), TextStrings.collectionTitle(),
				TextStrings.playLabel(), TextStrings.getTitleText(), TextStrings.optionsTitle()};
		for (int i = 0; i < labels.length; i++) {
			// The index i is the entry number that HomeAction maps to a list or page, so the label
			// order must match it.
			entries.addElement(new MenuItem(labels[i], new HomeAction(i)));
		}
		leftCommand = new MenuItem(TextStrings.closeLabel(), new ExitAction2());
		centerCommand = new MenuItem(TextStrings.selectLabel(), this);
	}

	public final void buildItems() {
		if (TerrainMidlet.myInfo.username == null) {
			LoginScreen.current.show();
			return;
		}
		show();
	}

	// Opens the selected entry.
	public final void run() {
		((MenuItem) entries.elementAt(selected)).action.run();
	}

	// Up and down move through the list; a tap selects a row, a second tap opens it.
	public final void update() {
		if (GameCanvas.keysHeld[2]) {
			GameCanvas.keysHeld[2] = false;
			// Adding size before subtracting keeps the index non-negative, so moving up from 0
			// wraps to 6.
			selected = (selected + entries.size() - 1) % entries.size();
			selectionChanged();
		}
		if (GameCanvas.keysHeld[8]) {
			GameCanvas.keysHeld[8] = false;
			selected = (selected + 1) % entries.size();
			selectionChanged();
		}
		// Rows start at y 40, each lineHeight tall; a tap on the rectangle's bottom edge is
		// clamped to the last row.
		if (GameCanvas.pointerReleasedFlag && GameCanvas.isPointerInRect(0, 40, GameCanvas.screenWidth, entries.size() * lineHeight)) {
			int row = Math.min(entries.size() - 1, (GameCanvas.pointerY - 40) / lineHeight);
			if (row == selected) {
				run();
			}
			selected = row;
		}
	}

	public final void render(Graphics g) {
		Backdrop.paintSky(g);
		Backdrop.paintGround(g);
		PlayerInfo me = TerrainMidlet.myInfo;
		FontRenderer.titleFont.drawString(g, me.username, GameCanvas.centerX, 5, 2);
		FontRenderer.small.drawString(g, Storage.format(me.xu) + " " + TextStrings.primaryCurrency() + " - " + Storage.format(me.luong) + " "
				+ TextStrings.secondaryCurrency(), GameCanvas.centerX, 22, 2);
		for (int i = 0; i < entries.size(); i++) {
			// The highlight is a 140-pixel bar centred on the screen behind the selected label.
			if (i == selected) {
				g.setColor(0xFFDD49);
				g.fillRect(GameCanvas.centerX - 70, 40 + i * lineHeight, 140, lineHeight);
			}
			FontRenderer.menuFont.drawString(g, ((MenuItem) entries.elementAt(i)).label, GameCanvas.centerX, 41 + i * lineHeight, 2);
		}
		super.render(g);
	}
}
