package app.collect;

/**
 * An entry of the home screen's list, or (-1) the key that opens the list again.
 */
public final class HomeAction implements Action4 {
	private final HomeScreen home;
	private final int entry;

	/**
	 * entry indexes the home screen's nine labels, 0 to 8, or is -1.
	 */
	HomeAction(HomeScreen home, int entry) {
		this.home = home;
		this.entry = entry;
	}

	public final void execute() {
		home.open(entry);
	}
}
