package unnamed;

/**
 * A labelled command: a dialog button or a menu row.
 */
public final class Button {

	public String label;
	/**
	 * DialogBuilder runs this when its key or soft-key third is pressed.
	 */
	public Action action;

	public Button(String label, Action action) {
		this.label = label;
		this.action = action;
	}
}
