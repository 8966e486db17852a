package app.collect;

/**
 * Back of the map grid: the home screen.
 */
public final class Action3 implements Action4 {
	Action3() {
	}

	public final void execute() {
		// Always goes to the home screen, whatever opened the grid.
		HomeScreen.instance.show();
	}
}
