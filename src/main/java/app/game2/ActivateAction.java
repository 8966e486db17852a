package app.game2;

/**
 * Chooses the selected entry of the top-up list.
 */
public final class ActivateAction implements Callback {
    private final ItemListScreen list;

    ActivateAction(ItemListScreen list) {
        this.list = list;
    }

    /**
     * Acts on the list's own selection; it holds no index of its own.
     */
    public final void perform() {
        list.activate();
    }
}
