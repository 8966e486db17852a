package app.game;

/**
 * Buys the selected equipment for its price.
 */
public final class BuyPrimaryAction implements Callback {
	private final ScreenSet screen;

	BuyPrimaryAction(ScreenSet screen) {
		this.screen = screen;
	}

	public final void run() {
		// UseItemAction takes a ShopPrompt, so the screen is passed wrapped in one.
		ShopPrompt prompt = new ShopPrompt();
		prompt.screen = screen;
		new UseItemAction(prompt).run();
	}
}
