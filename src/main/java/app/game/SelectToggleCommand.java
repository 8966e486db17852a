/*
 * Select button action for the item grid; it does nothing while the quantity popup is open or when
 * nothing is selected.
 */
package app.game;

public final class SelectToggleCommand implements Callback {
    private final ItemGridScreen screen;

    SelectToggleCommand(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (screen.showingQuantity) {
            return;
        }
        if (screen.items.isEmpty()) {
            return;
        }
        Skill selected;
        if ((selected = screen.getSelectedItem()) == null) {
            return;
        }
        selected.selectedCount = 1;
        Skill target;
        boolean value;
        // Stacks above one open the quantity popup at 1 and mark the item, while single items flip
        // their mark; selectedCount starts at 1 either way.
        if (selected.count > 1) {
            screen.showingQuantity = true;
            screen.useCount = 1;
            target = selected;
            value = true;
        } else {
            target = selected;
            value = !selected.selected;
        }
        target.selected = value;
    }
}
