/*
 * When the inventory has a selected item, asks for confirmation using the menu label and the
 * item's name. With nothing selected it does nothing.
 */
package app.game;

/**
 * The inventory menu's second entry.
 */
public final class SelectMenuAction implements Callback {
	private final MenuCommand command;

	SelectMenuAction(MenuCommand command) {
		this.command = command;
	}

	public final void run() {
		if (command.screen.getSelectedItem() != null) {
			command.screen.showConfirmAlt(TextStrings.getMenuLabel() + " " + command.screen.getSelectedItem().name + "?");
		}
	}
}
