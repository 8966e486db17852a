package app.collect;

/**
 * Back of the top-up list: the home screen.
 */
public final class BackAction implements Action4 {
	BackAction() {
	}

	public final void execute() {
		// Always goes to the home screen.
		HomeScreen.instance.show();
	}
}
