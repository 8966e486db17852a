/*
 * Leaves the shop the same way the other back commands do, by running a new BackAction.
 */
package app.game;

/**
 * Leaves the equipment shop.
 */
public final class ShopBackAction implements Callback {
	private final ScreenSet screen;

	ShopBackAction(ScreenSet screen) {
		this.screen = screen;
	}

	public final void run() {
		new BackAction().run();
	}
}
