package app.collect;

/**
 * OK of the shop warning: opens the item shop.
 */
public final class ShopConfirmAction implements Action4 {
	ShopConfirmAction() {
	}

	public final void execute() {
		// Opens the home screen on tab 0, the item shop.
		HomeScreen.instance.open(0);
	}
}
