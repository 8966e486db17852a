package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

public final class ListAction implements Action4 {
    private Shop menuList;

    ListAction(final Shop menuList) {
        this.menuList = menuList;
    }

    /**
     * Builds the popup options: the preview and selected entries appear only when tab 2 has a
     * cursor within range.
     */
    public final void execute() {
        final Vector vector = new Vector();
        if (this.menuList.tab == 2) {
            if (this.menuList.cursor >= 0 && this.menuList.cursor < this.menuList.items.size()) {
                // The preview entry is added only when the category equals Catalog2.itemCategory.
                if (((Shop)this.menuList).category == Catalog2.itemCategory) {
                    vector.addElement(this.menuList.previewItem);
                }
                vector.addElement(this.menuList.selectedItem);
            }
            vector.addElement(this.menuList.backItem);
        }
        else {
            // All tabs other than 2 show the fixed left and right entries.
            vector.addElement(this.menuList.leftItem);
            vector.addElement(this.menuList.rightItem);
        }
        GameCanvas.scroller.show(vector, 0);
    }
}
