package app.collect;

/**
 * A screen that can be dismissed back to the one it was opened from.
 */
public interface Popup {
	/**
	 * In ListScreen, does nothing when no previous screen is set.
	 */
	public void dismiss();
}
