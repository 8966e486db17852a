package app.game2;

/**
 * No-op action — does nothing.
 */
public final class NoOpAction implements Callback {

    /**
     * Placeholder callback for commands that must do nothing when triggered.
     */
    NoOpAction() {
    }

    public final void perform() {
    }
}
