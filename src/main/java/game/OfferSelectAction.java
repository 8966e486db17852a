package game;

/**
 * Takes the top-up entry that is selected.
 */
public final class OfferSelectAction implements Action {
    private final OfferListScreen screen;

    OfferSelectAction(OfferListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The screen decides what its selected entry does.
        screen.activateItem();
    }
}
