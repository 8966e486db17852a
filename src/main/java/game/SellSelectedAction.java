package game;

/**
 * The inventory's sell command: asks first (showPrompt), and yes asks the server about the
 * selected item (PromptOkAction).
 */
public final class SellSelectedAction implements Action {
    private final ItemGridScreen screen;

    SellSelectedAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // With nothing selected the command does nothing, so no prompt shows without an item name.
        if (screen.getSelectedItem() != null) {
            screen.showPrompt(Strings.sellLabel() + " " + screen.getSelectedItem().name + "?");
        }
    }
}
