package app.collect;

/**
 * A labelled command: soft keys, menus and dialogs show the label and run the action.
 */
public final class Button {
	public String label;
	/**
	 * Soft keys, menus and dialogs run this when the label is chosen.
	 */
	public Action4 action;

	public Button(String label, Action4 action) {
		this.label = label;
		this.action = action;
	}
}
