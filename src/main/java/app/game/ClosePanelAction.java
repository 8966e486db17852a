/*
 * Callback that closes its owning ImageBank when the callback is run.
 */
package app.game;

public final class ClosePanelAction implements Callback {
    private ImageBank owner;

    ClosePanelAction(ImageBank owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.close();
    }
}
