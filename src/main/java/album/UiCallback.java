/*
 * Display callbacks an implementing screen must provide: hiding dialogs; showing messages, errors,
 * confirmations and details; closing or refreshing; and setting titles, flags, counts, labels,
 * statuses, entries and item lists. It declares operations only, so every behaviour lives in the
 * implementations.
 */
package album;

import java.util.Vector;

public interface UiCallback {
	void hideDialog();

	void showMessage(String message);

	void closeScreen();

	void refresh();

	void updateView();

	void setFlag(int index, boolean value);

	void setCount(String name, int count);

	void setLabel(int index, String label);

	void showConfirm(String message, boolean value, String extra);

	void showPair(String first, String second);

	void setItems(Vector items);

	void setListItems(byte type, Vector items);

	void appendItems(Vector items);

	void setMode(byte mode);

	void showDetail(DetailInfo detail);

	void replaceItems(Vector items);

	void setTitle(String title);

	void setSubtitle(String subtitle);

	void setPair(String first, String second);

	void showError(String error);

	void setStatus(int id, byte status);

	void setEntry(String name, String value, byte type);

	void setData(byte type, byte subType, Vector items, String text);
}
