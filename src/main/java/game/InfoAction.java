package game;

/**
 * The item shop's right key: over to the equipment shop, whose back goes home.
 */
public final class InfoAction implements Action {
    private final ItemScreen screen;

    InfoAction(ItemScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Protocol.instance.choose(0);
    }
}
