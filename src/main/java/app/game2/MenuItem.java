package app.game2;

/**
 * Soft-key command or menu row: a label and the callback run when it is chosen.
 */
public final class MenuItem {
    public String label;
    /**
     * Run when this row or command is chosen; nothing here checks it for null.
     */
    public Callback action;

    public MenuItem(String label, Callback action) {
        this.label = label;
        this.action = action;
    }
}
