/*
 * Callback that, when run, rebuilds the item list of MainMenu.instance.
 */
package app.game;

public final class BackCommand implements Callback {

	BackCommand() {
	}

	public final void run() {
		MainMenu.instance.buildItems();
	}
}
