/*
 * If a shared OwnedItems instance exists, clears its changed flag and executes it with
 * Command.instance.
 */
package album;

public final class DismissAction implements Action
{
    @Override
    public final void run() {
        if (OwnedItems.instance != null) {
            OwnedItems.instance.changed = false;
            OwnedItems.instance.execute(Command.instance);
        }
    }
}
