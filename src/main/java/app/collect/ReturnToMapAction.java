/*
 * Closes the shared menu instance.
 */
package app.collect;

public final class ReturnToMapAction implements Action4 {
    ReturnToMapAction() {
    }

    public final void execute() {
        Menu.instance.close();
    }
}
