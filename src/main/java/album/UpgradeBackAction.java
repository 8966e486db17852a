/*
 * Action tied to one UpgradeScreen that clears its busy flag, runs the action it holds, then
 * refreshes its view, in that order.
 */
package album;

public final class UpgradeBackAction implements Action
{
    private UpgradeScreen owner;

    UpgradeBackAction(final UpgradeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UpgradeScreen.setBusy(this.owner, false);
        UpgradeScreen.getAction(this.owner).run();
        UpgradeScreen.refreshView(this.owner);
    }
}
