package album;

/**
 * Back to the home screen.
 */
public final class BackAction implements Action {

	public final void run() {
		// Returns to the one shared home screen instance.
		Command.instance.show();
	}
}
