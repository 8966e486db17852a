/*
 * Action whose run does nothing when invoked.
 */
package album;

public final class NoopAction implements Action {

    NoopAction() {
    }

    public final void run() {
    }
}
