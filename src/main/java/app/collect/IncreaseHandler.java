package app.collect;

/**
 * The plus key of the ability screen: adds a point to the selected ability.
 */
public final class IncreaseHandler implements Action4 {
	private final AbilityScreen screen;

	/**
	 * Bound to one screen for its life; it must not be null.
	 */
	IncreaseHandler(AbilityScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.increase();
	}
}
