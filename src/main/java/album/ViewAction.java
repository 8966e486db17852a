package album;

/**
 * Back from the equipment shop to the home screen.
 */
public final class ViewAction implements Action {

	private final Camera camera;

	ViewAction(Camera camera) {
		this.camera = camera;
	}

	public final void run() {
		// Always returns to the home screen through Command.instance.
		Command.instance.show();
	}
}
