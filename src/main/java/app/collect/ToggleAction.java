/*
 * Calls the static Catalog2.toggle on the held list.
 */
package app.collect;

public final class ToggleAction implements Action4 {
    private Catalog2 list;

    ToggleAction(final Catalog2 list) {
        this.list = list;
    }

    public final void execute() {
        Catalog2.toggle(this.list);
    }
}
