package app.game;

/**
 * Check box option; behaves like ToggleOption.
 */
public abstract class CheckOption extends ToggleOption {
	/**
	 * Adds no behaviour of its own to ToggleOption.
	 */
	public CheckOption(String label, boolean checked) {
		super(label, checked);
	}
}
