package app.game;

import game.selnoVo.GameCanvas;

/**
 * An entry of the home screen: 0 item shop, 1 equipment shop, 2 inventory, 3 collection, 4 maps,
 * 5 top-up, 6 options. The lists come from the server (17) and are shown when they arrive.
 */
public final class HomeAction implements Callback {
	/**
	 * The list type requested for each home entry, by index 0 to 6; -1 marks entries that open a
	 * screen without a list.
	 */
	private static final byte[] LISTS = {0, 1, 2, -1, -1, 3, -1};
	private final int entry;

	HomeAction(int entry) {
		this.entry = entry;
	}

	public final void run() {
		// The screen must exist before its list arrives, because onListUpdate writes to its
		// instance.
		if (entry == 2 && ItemGridScreen.instance == null) {
			ItemGridScreen.instance = new ItemGridScreen();
		} else if (entry == 5 && ItemListScreen.instance == null) {
			ItemListScreen.instance = new ItemListScreen();
		}
		if (LISTS[entry] >= 0) {
			// Set before the request, so the reply is shown when it comes.
			GameController.expected = LISTS[entry];
			GameCanvas.showCancelDialog(TextStrings.waitMessage());
			NetworkService.getInstance().requestList(LISTS[entry]);
		} else if (entry == 3) {
			if (SkillListPanel.instance == null) {
				SkillListPanel.instance = new SkillListPanel();
			}
			SkillListPanel.instance.show();
		} else if (entry == 4) {
			// The map page sizes its tables to the maps of the values data block.
			LevelListPage.initStatics();
			if (LevelListPage.instance == null) {
				LevelListPage.instance = new LevelListPage();
				LevelListPage.instance.ownedOnly = true;
			}
			LevelListPage.instance.show();
		} else {
			new OpenOptionsAction().run();
		}
	}
}
