/*
 * Action that deactivates the shared ItemList and opens it again with Protocol.instance; it does
 * nothing when no ItemList exists.
 */
package game;

public final class RetryAction implements Action {
    public final void run() {
        if (ItemList.instance != null) {
            ItemList.instance.active = false;
            ItemList.instance.open(Protocol.instance);
        }
    }
}
