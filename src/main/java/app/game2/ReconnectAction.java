/*
 * Clears busy on ImageBank2.current and re-enters it with Screens.main as the previous screen;
 * does nothing when there is no current screen.
 */
package app.game2;

public final class ReconnectAction implements Callback {
    public void perform() {
        if (ImageBank2.current != null) {
            ImageBank2.current.busy = false;
            ImageBank2.current.enter(Screens.main);
        }

    }
}
