package app.collect;

/**
 * The command of an InputField: opens the phone's text editor on it.
 */
public final class EditFieldAction implements Action4 {
	private final InputField field;

	EditFieldAction(InputField field) {
		this.field = field;
	}

	/**
	 * The field does the editing itself; this only binds the command to it.
	 */
	public final void execute() {
		field.openEditor();
	}
}
