/*
 * Button action that calls refresh on the OwnedItems list given at construction.
 */
package album;

public final class RefreshAction implements Action {

    private OwnedItems list;

    RefreshAction(OwnedItems list) {
        this.list = list;
    }

    public final void run() {
        list.refresh();
    }
}
