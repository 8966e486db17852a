package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

import java.util.Vector;

/**
 * Puts what the server sends into the screens, through their setters and the canvas's dialogs:
 * <ul>
 * <li>hideDialog, showMessage (OK dialog), showError (text without a button): 11 and refusals;</li>
 * <li>closeScreen: the login was accepted, the home screen follows; setCount: loading percent (8);</li>
 * <li>updateView: the player or the balances changed (9, 10);</li>
 * <li>setListItems: the lists of 17 (0 item shop, 1 equipment shop, 2 inventory, 3 top-up); a list
 * the home screen asked for opens its screen;</li>
 * <li>showDetail and showConfirm: the costs (28) and the result (29) of slot punching;</li>
 * <li>setData: by command, 24 (key, amount used), 27 (icon id) and 55 (album sub 0 or 1).</li>
 * </ul>
 * The other hooks are not used by this game.
 */
public final class ScreenUpdater implements UiCallback {

	public final void hideDialog() {
		MainCanvas.closePopup();
	}

	public final void showMessage(String message) {
		// A message takes the place of the login screen's loading text.
		LoginScreen.showProgress = false;
		MainCanvas.showInfo(message);
	}

	public final void showError(String error) {
		MainCanvas.showMessage(error);
	}

	/**
	 * The login was accepted: keeps or forgets the name and password, asks for the owned items
	 * (the checks of punching and upgrading count them), then the home screen.
	 */
	public final void closeScreen() {
		LoginScreen login = LoginScreen.instance;
		// Forgetting saves empty strings instead of deleting the stores; both are written on every
		// accepted login.
		NumberFormat.saveString("caroun", LoginScreen.rememberFlag == 1 ? login.userField.getText() : "");
		NumberFormat.saveString("caropass", LoginScreen.rememberFlag == 1 ? login.passField.getText() : "");
		LoginScreen.showProgress = false;
		TerrainMidlet.myInfo.refresh();
		// Asks for list 2 before the home screen shows; its arrival is handled in setListItems.
		OwnedItems.instance.refresh();
		MainCanvas.closePopup();
		Command.instance.show();
	}

	public final void updateView() {
		TerrainMidlet.myInfo.refresh();
	}

	public final void setCount(String name, int count) {
		LoginScreen.maxPercent = count;
		// 100 or more ends the loading; lower counts only move the bar.
		if (count >= 100) {
			LoginScreen.ready = true;
			LoginScreen.showProgress = false;
		}
	}

	public final void setListItems(byte type, Vector items) {
		switch (type) {
		case 0:
			Cache.instance.setItems(items);
			for (int i = 0; i < items.size(); i++) {
				int id = ((Equipment) items.elementAt(i)).id;
				// Cached icons are set at once; the others are requested and come back as setData
				// type 27.
				if (ImageCache.contains(id)) {
					Cache.instance.setItemImage(id, ImageCache.get(id));
				} else {
					NetClient.getInstance().requestIcon((byte) 1, (short) id, (byte) -1);
				}
			}
			if (opens(0)) {
				Cache.instance.open(Command.instance);
			}
			break;
		case 1:
			// The shop shows only the player's class and needs one item of it at least.
			int mine = 0;
			for (int i = 0; i < items.size(); i++) {
				if (((Equipment) items.elementAt(i)).ownerId == TerrainMidlet.myInfo.playerId) {
					mine++;
				}
			}
			// With no item of the player's class the list is not stored, and the message shows
			// only if the home screen asked for it.
			if (mine == 0) {
				if (opens(1)) {
					showMessage(Strings.emptyListMessage());
				}
				break;
			}
			Camera.instance.setItems(items);
			if (opens(1)) {
				Camera.instance.open(Command.instance);
			}
			break;
		case 2:
			// changed is cleared only here, when the list actually arrives.
			OwnedItems.items = items;
			OwnedItems.instance.changed = false;
			// Created even when the list does not open, so keepSelection always has a screen.
			if (InventoryScreen.instance == null) {
				InventoryScreen.instance = new InventoryScreen();
			}
			if (opens(2)) {
				InventoryScreen.instance.open(Command.instance);
			} else {
				// A list nobody asked for only renews the inventory's selection.
				keepSelection();
			}
			break;
		// Any type above 2 is taken as the top-up list.
		default:
			if (PaymentMenuScreen.instance == null) {
				PaymentMenuScreen.instance = new PaymentMenuScreen();
			}
			PaymentMenuScreen.instance.setItems(items);
			if (opens(3)) {
				PaymentMenuScreen.instance.show();
			}
		}
	}

	/** True (and the wait dialog closed) when the home screen asked for this list. */
	private static boolean opens(int list) {
		// -1 matches no list; clearing it after one match keeps a repeated list from opening its
		// screen again.
		if (Command.requested != list) {
			return false;
		}
		Command.requested = -1;
		MainCanvas.closePopup();
		return true;
	}

	/** The inventory's selection after its list changed: still on an item, its text renewed. */
	private static void keepSelection() {
		InventoryScreen inventory = InventoryScreen.instance;
		inventory.items = OwnedItems.items;
		// Five items with index 4, then three items: the index becomes 2; an empty list gives 0.
		if (inventory.selectedIndex >= inventory.items.size()) {
			inventory.selectedIndex = Math.max(0, inventory.items.size() - 1);
		}
		// updateSelection runs only when there is an item to show.
		if (inventory.items.size() > 0) {
			inventory.updateSelection();
		}
	}

	public final void showDetail(DetailInfo detail) {
		// rate comes in tenths: 255 becomes 25.5.
		SlotPunchMenu.instance.configure(detail.xuCost, detail.luongCost, detail.rate / 10.0, detail.maxSlots,
				detail.requirements);
	}

	public final void showConfirm(String message, boolean value, String extra) {
		SlotPunchMenu.instance.setResult(value, message);
	}

	public final void setData(byte type, byte subType, Vector items, String text) {
		// Type is checked first; subType matters only for other types.
		if (type == 24) {
			// A consumed item is subtracted only when the inventory screen exists.
			if (InventoryScreen.instance != null) {
				InventoryScreen.instance.consumeItem(((Integer) items.elementAt(0)).intValue(),
						((Integer) items.elementAt(1)).intValue());
				keepSelection();
			}
		} else if (type == 27) {
			int id = ((Integer) items.elementAt(0)).intValue();
			if (ImageCache.get(id) != null) {
				Cache.instance.setItemImage(id, ImageCache.get(id));
			}
		} else if (subType == 0) {
			// A null list carries a message in place of the sets.
			if (items == null) {
				CardListScreen.instance.setMessage(text);
				return;
			}
			CardSet[] sets = new CardSet[items.size()];
			CardSetInfo[] infos = new CardSetInfo[items.size()];
			for (int i = 0; i < sets.length; i++) {
				infos[i] = (CardSetInfo) items.elementAt(i);
				sets[i] = infos[i].cardSet;
			}
			CardListScreen.instance.setData(sets, infos);
		} else {
			UpgradeScreen.instance.setResult(text);
			// A null list shows the result text and leaves the screens as they are.
			if (items != null) {
				// The upgraded set comes back with the list, the materials left with the items.
				CardListScreen.instance.open(Command.instance);
				OwnedItems.instance.refresh();
			}
		}
	}

	public final void refresh() {
	}

	public final void setFlag(int index, boolean value) {
	}

	public final void setLabel(int index, String label) {
	}

	public final void showPair(String first, String second) {
	}

	public final void setItems(Vector items) {
	}

	public final void appendItems(Vector items) {
	}

	public final void setMode(byte mode) {
	}

	public final void replaceItems(Vector items) {
	}

	public final void setTitle(String title) {
	}

	public final void setSubtitle(String subtitle) {
	}

	public final void setPair(String first, String second) {
	}

	public final void setStatus(int id, byte status) {
	}

	public final void setEntry(String name, String value, byte type) {
	}
}
