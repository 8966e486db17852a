/*
 * Action whose run simply calls apply on the held Connection.
 */
package game;

public final class ApplyAction implements Action {
    private Connection view;

    ApplyAction(Connection connection) {
        view = connection;
    }

    public final void run() {
        view.apply();
    }
}
