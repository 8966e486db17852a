package app.game2;

/**
 * Menu action that calls back() on the navigator instance.
 */
public final class BackAction implements Callback {

    /**
     * Stateless; pressing the menu entry always returns via the shared navigator.
     */
    BackAction() {
    }

    public final void perform() {
        Navigator.instance.back();
    }
}
