/*
 * Builds the option list for the shop and hands it to the shared scroller, starting at the first
 * entry. On tab 2 it offers the selected item, preceded by the preview entry when the shop's
 * category equals Catalog2.itemCategory, and always appends the back entry; other tabs offer only
 * the left and right entries.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

public final class ListAction implements Action4 {
    private Shop shop;

    ListAction(final Shop shop) {
        this.shop = shop;
    }

    public final void execute() {
        final Vector items = new Vector();
        if (this.shop.tab == 2) {
            // Item entries appear only when the cursor points inside items; the back entry is
            // added either way.
            if (this.shop.cursor >= 0 && this.shop.cursor < this.shop.items.size()) {
                if (this.shop.category == Catalog2.itemCategory) {
                    items.addElement(this.shop.previewItem);
                }
                items.addElement(this.shop.selectedItem);
            }
            items.addElement(this.shop.backItem);
        }
        else {
            items.addElement(this.shop.leftItem);
            items.addElement(this.shop.rightItem);
        }
        GameCanvas.scroller.show(items, 0);
    }
}
