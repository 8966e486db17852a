package unnamed;

/**
 * The login screen (slot 12), the first screen. needsValues is set when no values data is saved,
 * so the data has to come from the server first.
 */
public final class Data extends DialogBox {

	/**
	 * needsValues is static, so it is shared by the whole app, not one screen.
	 */
	public static Data instance;
	public static boolean needsValues;
}
