/*
 * Handler for the grid's center command. It does nothing while the picker is open or the grid is
 * empty.
 */
package game;

public final class SelectItemAction
implements Action
{
private final ItemGridScreen screen;

SelectItemAction(ItemGridScreen screen) {
this.screen = screen;
}

public final void run() {
if (this.screen.amountMode) {
return;
}
if (this.screen.items.isEmpty()) {
return;
}
ShopItem item = this.screen.getSelectedItem();
if (item == null) {
return;
}
item.selectedCount = 1;
// A stack starts amount mode at 1. A single item just toggles its selection.
if (item.quantity > 1) {
this.screen.amountMode = true;
this.screen.pendingAmount = 1;
item.selected = true;
} else {
item.selected = !item.selected;
}
}
}
