/*
 * Passes the choice to the map list page's onSelect.
 */
package app.game;

/**
 * Plays the selected map.
 */
public final class SelectLevelAction implements Callback {
	private final LevelListPage page;

	SelectLevelAction(LevelListPage page) {
		this.page = page;
	}

	public final void run() {
		page.onSelect();
	}
}
