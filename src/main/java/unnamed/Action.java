package unnamed;

/**
 * The callback that a button, a menu item or a dialog choice runs.
 */
public interface Action {

	/**
	 * DialogBuilder clears the pressed keys before calling this, so the same press is not seen
	 * again.
	 */
	void perform();
}
