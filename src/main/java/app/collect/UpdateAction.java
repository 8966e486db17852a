/*
 * Calls update on the held panel when executed.
 */
package app.collect;

public final class UpdateAction implements Action4 {
    private Panel panel;

    UpdateAction(final Panel panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.update();
    }
}
