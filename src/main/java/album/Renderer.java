package album;

/**
 * Makes again the images that low graphics dropped.
 */
public final class Renderer {

	public final void reload() {
		// All the work is in Catalog.reload; this class keeps no state.
		Catalog.reload();
	}
}
