package game;

/**
 * A labelled choice: a soft key, a menu entry or a dialog button.
 */
public final class Command {
    public String label;
    public Action action;

    /**
     * Both fields are public, so a screen can change the label or the action later.
     */
    public Command(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
