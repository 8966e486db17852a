/*
 * Sets Profile.mode to 3 and does nothing else.
 */
package app.collect;

public final class SetModeAction implements Action4 {
    SetModeAction() {
    }

    public final void execute() {
        Profile.mode = 3;
    }
}
