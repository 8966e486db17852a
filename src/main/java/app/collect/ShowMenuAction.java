/*
 * Asks the server for menu 2.
 */
package app.collect;

public final class ShowMenuAction implements Action4 {
    ShowMenuAction() {
    }

    public final void execute() {
        Network.instance().requestMenu(2);
    }
}
