/*
 * Calls reset on the held owner when executed.
 */
package app.collect;

public final class ResetAction implements Action4 {
    private Resettable owner;

    ResetAction(final Resettable owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.reset();
    }
}
