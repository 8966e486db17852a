/*
 * Sets the upgrade screen's busy state to false, runs that screen's stored action, then refreshes
 * its view, in that order.
 */
package app.collect;

public final class ConfirmAction implements Action4
{
	private UpgradeScreen screen;

	ConfirmAction(UpgradeScreen screen)
	{
		this.screen = screen;
	}

	public final void execute()
	{
		UpgradeScreen.setBusy(this.screen, false);
		UpgradeScreen.getAction(this.screen).execute();
		UpgradeScreen.refreshView(this.screen);
	}
}
