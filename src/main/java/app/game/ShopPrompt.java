package app.game;

/**
 * Holds the equipment shop a buy acts on.
 */
public final class ShopPrompt {
	/**
	 * Assigned by whoever builds the prompt; nothing here sets it.
	 */
	public ScreenSet screen;
}
