package game;

/**
 * Use in the inventory's menu: asks before using the selected item (ConfirmOkAction uses it).
 */
public final class UseSelectedAction implements Action {
    private final ItemGridScreen screen;

    UseSelectedAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // With no selection nothing opens, so the confirm always names an item.
        if (screen.getSelectedItem() != null) {
            screen.showConfirm(Strings.useLabel() + " " + screen.getSelectedItem().name + "?");
        }
    }
}
