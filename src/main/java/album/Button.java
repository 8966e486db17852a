package album;

/**
 * A labelled soft-key or menu entry and the action it runs.
 */
public final class Button {

	public String label;
	/**
	 * Must not be null: Frame.runButtons calls it without a check.
	 */
	public Action action;

	public Button(String label, Action action) {
		this.label = label;
		this.action = action;
	}
}
