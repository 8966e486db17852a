/*
 * When an ImageBank is current, clears its visible flag and shows it on Screen.instance.
 */
package app.game;

public final class BackAction implements Callback {
    public final void run() {
        if (ImageBank.current != null) {
            ((ImageBank)ImageBank.current).visible = false;
            ImageBank.current.show(Screen.instance);
        }
    }
}
