package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The home screen that login leads to: a list of the game's screens. Those that show a list of
 * the server's ask for it (17) and open when it arrives (ScreenUpdater).
 */
public final class Command extends Menu implements Action {

	public static Command instance = new Command();
	/** The list asked for (17) whose screen opens when it arrives; -1 none. */
	public static int requested = -1;
	private static final int ROW = 20;
	private final String[] entries = { Strings.cacheTitle(), Strings.getTitle(), Strings.inventoryTitle(),
			Strings.paymentTitle(), Strings.albumTitle(), Strings.mapTitle(), Strings.optionsTitle() };
	int selected;

	Command() {
		layout();
		x = MainCanvas.halfWidth - width / 2;
		// One ROW for each entry, plus 25 px above the rows and 20 px below them for the balance
		// line.
		height = entries.length * ROW + 45;
		// Centred in the space above the soft-key bar.
		y = (MainCanvas.screenHeight - Frame.touchSize - height) / 2;
		title = Strings.homeTitle();
		leftButton = new Button(Strings.menuLabel(), new HomeMenuAction());
		centerButton = new Button(Strings.select(), this);
	}

	/** Opens the selected entry: 0-3 are the lists of 17, then album, map select and options. */
	public final void run() {
		switch (selected) {
		case 4:
			if (CardListScreen.instance == null) {
				CardListScreen.instance = new CardListScreen();
			}
			CardListScreen.instance.open(this);
			break;
		case 5:
			if (ItemGridMenu.instance == null) {
				ItemGridMenu.instance = new ItemGridMenu();
			}
			ItemGridMenu.instance.init();
			break;
		case 6:
			if (OptionsScreen.instance == null) {
				OptionsScreen.instance = new OptionsScreen();
			}
			OptionsScreen.instance.show();
			break;
		default:
			// Kept so that the screen for this list opens when its reply arrives.
			requested = selected;
			MainCanvas.showCancel(Strings.waitMessage());
			// Entries 0-3 send their own index as the list id.
			NetClient.getInstance().openList((byte) selected);
		}
	}

	public final void update() {
		super.update();
		if (MainCanvas.keyState[2]) {
			MainCanvas.keyState[2] = false;
			// Adding length before subtracting keeps the result non-negative, so moving up from 0
			// wraps to the last entry.
			selected = (selected + entries.length - 1) % entries.length;
		}
		if (MainCanvas.keyState[8]) {
			MainCanvas.keyState[8] = false;
			selected = (selected + 1) % entries.length;
		}
		// The first tap on a row selects it, a second tap opens it.
		if (MainCanvas.pointerReleasedFlag && MainCanvas.isPointerIn(x, y + 25, width, entries.length * ROW - 1)) {
			// Rows start 25 px below the top and are ROW px high, e.g. a tap at y + 65 is row 2.
			int touched = (MainCanvas.pointerY - y - 25) / ROW;
			// A first tap on a row selects it; a second tap on the selected row opens it.
			if (touched == selected) {
				run();
			} else {
				selected = touched;
			}
		}
	}

	public final void paint(Graphics g) {
		super.paint(g);
		for (int i = 0; i < entries.length; i++) {
			int rowY = y + 25 + i * ROW;
			if (i == selected) {
				g.setColor(0xFFDB49);
				g.fillRect(x + 4, rowY, width - 8, ROW - 2);
			}
			Font.secondary.drawString(g, entries[i], MainCanvas.halfWidth, rowY + 2, 2);
		}
		PlayerInfo info = TerrainMidlet.myInfo;
		Font.small.drawString(g, info.username + ": " + NumberFormat.format(info.primaryBalance) + " "
				+ Strings.primaryUnit() + " - " + NumberFormat.format(info.secondaryBalance) + " "
				+ Strings.secondaryUnit(), MainCanvas.halfWidth, y + height - 18, 2);
		drawButtons(g);
	}
}
