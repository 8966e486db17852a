/*
 * Lets the player choose counts of owned items whose ids are in an allowed list, shown as a
 * scrolling grid. open() resets all state and fills the grid from OwnedItems.items, filtered by
 * the ids from setAllowedTypes. update() eases the scroll offset toward its target, then sends
 * input either to the quantity dialog or to grid keys and touch. The dialog edits a pending
 * quantity that only confirmDetail writes through setSelectedCount, which keeps the selections
 * vector and each Equipment's selected/selectedCount fields in step. paint() recomputes columns,
 * listTop and viewHeight, which the input handlers read later.
 */
package album;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.selnoVo3.MainCanvas;

// Scrollable grid item picker: choose quantities of inventory items whose
// ids are in an allowed list.
public class ItemPickMenu extends BaseDialog
{
    protected Equipment target;
    /**
     * Starts empty, so no item is visible until setAllowedTypes supplies ids.
     */
    private   int[]  allowedTypes = new int[0];
    /**
     * Rebuilt by rebuildVisible; grid index i maps to column i % columns and row i / columns.
     */
    protected Vector visibleItems = new Vector();
    /**
     * Holds ValueIndex entries: item is the Equipment, count is its chosen count.
     */
    protected Vector selections   = new Vector();
    protected int cellSize   = 32;
    /**
     * paint overwrites this from panelWidth, margin and cellSize: with the defaults, (180 - 10) /
     * 32 = 5.
     */
    protected int columns    = 5;
    protected int margin     = 5;
    protected int panelWidth  = 180;
    protected int panelHeight = 180;

    /**
     * scrollY is the offset drawn now, scrollTarget the offset being eased toward, and
     * scrollVelocity keeps the leftover fraction in sixteenths of a pixel.
     */
    protected int scrollY       = 0;
    protected int scrollTarget  = 0;
    protected int scrollVelocity= 0;
    protected int contentHeight = 0;
    protected int viewHeight    = 0;
    protected int listTop       = 0;
    /**
     * Scroll offset and pointer y captured when a drag starts; the tap test also uses dragStartY.
     */
    private   int dragStartScroll = 0;
    private   int dragStartY      = 0;
    private   boolean dragging    = false;

    protected int cursor   = 0;
    protected boolean detailOpen = false;
    /**
     * Pending count in the dialog; selections only change when it is confirmed.
     */
    protected int quantity = 1;
    protected Equipment detailItem = null;
    private String title = "Menu";
    private Scroller animator = new Scroller();
    private boolean wasOpen = false;
    protected String heading = "Chọn vật phẩm";
    /**
     * A value of 0 or less means no cap on the total of all chosen counts.
     */
    protected int maxTotal = 0;

    public final void open(Equipment item)
    {
        target = item;
        cursor = 0; scrollY = 0; scrollTarget = 0;
        detailOpen = false; quantity = 1; detailItem = null;
        wasOpen = false;
        // Runs before the list is rebuilt so items picked in an earlier session lose their
        // selected flags.
        clearSelections();
        animator.reset();
        rebuildVisible();
        // detailOpen is already false here, so the list-mode buttons are built.
        buildButtons();
    }

    public final void setAllowedTypes(int[] types) {
        // A null array becomes an empty one, so rebuildVisible can loop without a null check and
        // then shows nothing.
        allowedTypes = (types != null) ? types : new int[0];
        rebuildVisible();
    }

    private int totalSelected() {
        int sum = 0;
        for (int i = 0; i < selections.size(); i++)
            sum += ((ValueIndex) selections.elementAt(i)).count;
        return sum;
    }

    public final void clearSelections() {
        // Resets each Equipment's flags before the entries are dropped, since those fields live on
        // the shared item objects.
        for (int i = 0; i < selections.size(); i++) {
            ValueIndex entry = (ValueIndex) selections.elementAt(i);
            entry.item.selected = false;
            entry.item.selectedCount = 0;
        }
        selections.removeAllElements();
    }

    private void rebuildVisible() {
        visibleItems.removeAllElements();
        Vector owned = OwnedItems.items;
        // Returning here skips the contentHeight update, so it keeps its previous value.
        if (owned == null) return;
        for (int i = 0; i < owned.size(); i++) {
            Equipment e = (Equipment) owned.elementAt(i);
            // Items that are not owned or have no quantity are never listed, whatever their id.
            if (!e.owned || e.quantity <= 0) continue;
            for (int t = 0; t < allowedTypes.length; t++) {
                if (e.id == allowedTypes[t]) {
                    visibleItems.addElement(e);
                    break;
                }
            }
        }
        // Rounds the row count up: 6 items in 5 columns give 2 rows, so 64 px.
        contentHeight = ((visibleItems.size() + columns - 1) / columns)
                      * cellSize;
    }

    /**
     * Matches by object identity; an item with no entry counts as 0.
     */
    protected final int selectedCount(Equipment e) {
        for (int i = 0; i < selections.size(); i++) {
            ValueIndex entry = (ValueIndex) selections.elementAt(i);
            if (entry.item == e) return entry.count;
        }
        return 0;
    }

    protected final int remaining(Equipment e) {
        return e.quantity - selectedCount(e);
    }

    /**
     * A value of 0 or less removes the entry; a positive value is clamped to the item's quantity
     * and to the room left under maxTotal, then stored. Example: maxTotal 10, other items 7,
     * quantity 5, val 4: cap 3, so 3 is stored.
     */
    protected void setSelectedCount(Equipment e, int val) {
        if (e == null) return;
        if (val <= 0) {
            for (int i = 0; i < selections.size(); i++) {
                ValueIndex entry = (ValueIndex) selections.elementAt(i);
                if (entry.item == e) { selections.removeElementAt(i); break; }
            }
            e.selected = false;
            e.selectedCount = 0;
            return;
        }
        int max = e.quantity;
        if (maxTotal > 0) {
            int others = totalSelected() - selectedCount(e);
            int cap = maxTotal - others;
            if (cap < max) max = cap;
        }
        if (val > max) val = max;
        // No room left under maxTotal: as for a count of 0.
        if (val <= 0) { setSelectedCount(e, 0); return; }
        // Updates an existing entry in place so each item has at most one entry.
        for (int i = 0; i < selections.size(); i++) {
            ValueIndex entry = (ValueIndex) selections.elementAt(i);
            if (entry.item == e) {
                entry.count = val;
                e.selected = true;
                e.selectedCount = val;
                return;
            }
        }
        selections.addElement(new ValueIndex(e, val));
        e.selected = true;
        e.selectedCount = val;
    }

    protected void buildButtons() {
        // In the dialog the buttons are -, OK and +; otherwise a title button that does nothing,
        // select (opens the dialog) and cancel (closes the popup).
        if (detailOpen) {
            leftButton   = new Button("-", new DecreaseAction(this));
            centerButton = new Button("OK", new ConfirmAction(this));
            rightButton  = new Button("+", new IncreaseAction(this));
        } else {
            leftButton   = new Button(title, new NoOpAction(this));
            centerButton = new Button(Strings.selectLabel(),
                    new SelectAction(this));
            rightButton  = new Button(Strings.cancelLabel(),
                    new CloseAction2(this));
        }
    }

    public void paint(Graphics g)
    {
        // Undoes any translation left on the Graphics so the coordinates below are screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        int x = (MainCanvas.screenWidth / 2) - (panelWidth / 2);
        // Centres the panel, lifted 10 px above the screen centre.
        int y = (MainCanvas.screenHeight / 2) - (panelHeight / 2) - 10;
        Frame.drawBox(x, y, panelWidth, panelHeight, g);

        int cy = y + 8;
        int cx = MainCanvas.screenWidth / 2;
        Font.title.drawString(g, heading, cx, cy, 2);
        cy += 16;
        cy = drawHeader(g, cy, cx);

        columns = (panelWidth - margin * 2) / cellSize;
        // Never fewer than 4 columns, even if the grid then overflows the panel.
        if (columns < 4) columns = 4;
        int viewWidth = columns * cellSize;
        // Centres the grid horizontally inside the panel.
        int startX = x + (panelWidth - viewWidth) / 2;

        listTop    = cy;
        // Leaves 10 px below the list; update and handleTouch use this value, so it is 0 until the
        // first paint.
        viewHeight = (y + panelHeight - 10) - listTop;
        g.setColor(0x2A4A6A);
        g.fillRect(startX - 2, listTop - 2, viewWidth + 4, viewHeight + 4);

        g.setClip(startX, listTop, viewWidth, viewHeight);
        // The clip stays in screen space while cells are drawn at content positions shifted up by
        // scrollY; the shift is undone after the loop.
        g.translate(0, -scrollY);

        // Every item is drawn, and the clip hides rows outside the view.
        for (int i = 0; i < visibleItems.size(); i++) {
            int colIdx = i % columns;
            int rowIdx = i / columns;
            int cellX = startX + colIdx * cellSize;
            int cellY = listTop + rowIdx * cellSize;
            Equipment e = (Equipment) visibleItems.elementAt(i);
            boolean isCursor = (i == cursor);
            int selected = selectedCount(e);
            remaining(e);
            drawCell(g, cellX, cellY, e, isCursor, selected);
        }

        g.translate(0, scrollY);
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

        if (detailOpen && detailItem != null)
            drawDetail(g, cx, MainCanvas.screenHeight / 2);

        super.paint(g);
    }

    protected int drawHeader(Graphics g, int cy, int centerX)
    {
        // Without a target nothing is drawn and cy comes back unchanged.
        if (target != null) {
            int drawX = centerX - 8;
            g.setColor(0x3A7AB8);
            g.fillRect(drawX - 4, cy - 4, 24, 24);
            target.draw(g, drawX, cy);
            cy += 22;
            Font.small.drawString(g, target.name, centerX, cy, 2);
            cy += 14;
            String line = "Da chon: " + totalSelected() + " vat pham";
            Font.small.drawString(g, line, centerX, cy, 2);
            cy += 18;
        }
        return cy;
    }

    protected void drawCell(Graphics g, int cx, int cy, Equipment e,
                            boolean selected, int selCount)
    {
        // Centres the 16 px icon in the cell: (32 - 16) / 2 = 8.
        int drawX = cx + (cellSize - 16) / 2;
        int drawY = cy + (cellSize - 16) / 2;
        // This flag is the cursor test from paint, not the selection state, which selCount
        // carries.
        if (selected) {
            g.setColor(0xFFDB49);
            g.fillRect(cx, cy, cellSize, cellSize);
        }
        if (selCount > 0) {
            g.setColor(0x55A4F2);
            g.fillRect(drawX, drawY, 16, 16);
        }
        e.draw(g, drawX, drawY);
    }

    protected final void drawDetail(Graphics g, int cx, int cy)
    {
        // A 150x60 box centred on (cx, cy).
        Frame.drawBox(cx - 75, cy - 30, 150, 60, g);
        Font.small.drawString(g, Strings.quantityTitle(), cx, cy-15, 2);
        String qtyStr = quantity + " " + Strings.quantityUnit();
        Font.small.drawString(g, qtyStr, cx, cy+3, 2);
        // The arrows appear only if image 3 is loaded; frameCounter % 3 shifts them 0 to 2 px each
        // frame so they jiggle.
        if (IconLoader.images != null && IconLoader.images.length > 3
            && IconLoader.images[3] != null) {
            NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 4,
                         (cx-40) + (MainCanvas.frameCounter%3), cy+5, 0);
            NumberFormat.drawRegion(g, IconLoader.images[3], 0, 0, 13, 11, 7,
                         (cx+30) - (MainCanvas.frameCounter%3), cy+5, 0);
        }
    }

    public void update()
    {
        super.update();
        if (scrollY != scrollTarget) {
            // Each frame adds four times the gap to the velocity, moves by velocity / 16 and keeps
            // the low four bits. Example: scrollY 0, target 32: velocity 128, scrollY 8; next
            // frame (32 - 8) * 4 = 96, scrollY 14.
            int diff = (scrollTarget - scrollY) << 2;
            scrollVelocity += diff;
            scrollY += (scrollVelocity >> 4);
            scrollVelocity &= 0xF;
        }
        // Clamps both offsets to [0, contentHeight - viewHeight], which is 0 when the content
        // fits.
        int maxScroll = Math.max(0, contentHeight - viewHeight);
        if (scrollY > maxScroll) scrollY = maxScroll;
        if (scrollY < 0) scrollY = 0;
        if (scrollTarget > maxScroll) scrollTarget = maxScroll;
        if (scrollTarget < 0) scrollTarget = 0;

        // While the dialog is open it takes all input and the grid gets none.
        if (detailOpen) { handleDetailTouch(); return; }
        handleKeys();
        handleTouch();
    }

    protected final void handleKeys()
    {
        // An empty list ignores every key, fire included.
        int lastIdx = visibleItems.size() - 1;
        if (lastIdx < 0) return;

        if (MainCanvas.keyState[4]) { // left
            // Each key flag is cleared when read, so one press moves the cursor once.
            MainCanvas.keyState[4] = false;
            if (cursor > 0) cursor--;
            clampScroll();
        }
        if (MainCanvas.keyState[6]) { // right
            MainCanvas.keyState[6] = false;
            if (cursor < lastIdx) cursor++;
            clampScroll();
        }
        if (MainCanvas.keyState[2]) { // up
            MainCanvas.keyState[2] = false;
            if (cursor >= columns) { cursor -= columns; clampScroll(); }
        }
        if (MainCanvas.keyState[8]) { // down
            MainCanvas.keyState[8] = false;
            // Down moves only when a cell exists a full row below, so from the last partial row it
            // does nothing.
            if (cursor + columns <= lastIdx) { cursor += columns; clampScroll(); }
        }
        // Fire takes one away from the cursor item's chosen count instead of opening the dialog.
        if (MainCanvas.keyState[5]) { // fire: subtract
            MainCanvas.keyState[5] = false;
            if (cursor >= 0 && cursor < visibleItems.size()) {
                Equipment e = (Equipment) visibleItems.elementAt(cursor);
                subtractSelection(e, 1);
            }
        }
    }

    /**
     * Moves scrollTarget just enough to show the cursor's row. Example: cursor 12, 5 columns: row
     * 2, top 64, bottom 96; with viewHeight 80 and target 0 the target becomes 16.
     */
    private void clampScroll()
    {
        int row = cursor / columns;
        int top = row * cellSize;
        int bot = top + cellSize;
        if (top < scrollTarget) scrollTarget = top;
        else if (bot > scrollTarget + viewHeight)
            scrollTarget = bot - viewHeight;
    }

    /**
     * Items with no entry are left alone; a count falling to 0 or below removes the entry.
     */
    private void subtractSelection(Equipment e, int n) {
        if (e == null) return;
        for (int i = 0; i < selections.size(); i++) {
            ValueIndex entry = (ValueIndex) selections.elementAt(i);
            if (entry.item == e) {
                // Through setSelectedCount, so the item's selected flag and count follow.
                setSelectedCount(e, entry.count - n);
                return;
            }
        }
    }

    protected final void handleTouch()
    {
        if (!MainCanvas.hasPointer) return;
        // Recomputes the grid's x and width as paint does, since paint does not keep startX.
        int x = (MainCanvas.screenWidth / 2) - (panelWidth / 2);
        int cols = (panelWidth - margin * 2) / cellSize;
        if (cols < 4) cols = 4;
        int viewW = cols * cellSize;
        int startX = x + (panelWidth - viewW) / 2;

        if (MainCanvas.pointerHeld) {
            if (!dragging) {
                dragStartScroll = scrollY;
                dragStartY = MainCanvas.pointerY;
                dragging = true;
            }
            int dy = dragStartY - MainCanvas.pointerY;
            // While the pointer is held the target follows it relative to where the drag began,
            // and update clamps it.
            scrollTarget = dragStartScroll + dy;
        }
        if (MainCanvas.pointerReleasedFlag) {
            dragging = false;
            // A release counts as a tap only if it moved less than 10 px vertically and lands
            // inside the visible list.
            int moved = Math.abs(MainCanvas.pointerY - dragStartY);
            if (moved < 10 && MainCanvas.pointerX >= startX
                && MainCanvas.pointerX < startX + viewW
                && MainCanvas.pointerY >= listTop
                && MainCanvas.pointerY < listTop + viewHeight)
            {
                int relX = MainCanvas.pointerX - startX;
                // Adding scrollY turns the screen y into a content y, so the tapped row is correct
                // while scrolled.
                int relY = (MainCanvas.pointerY - listTop) + scrollY;
                int col = relX / cellSize;
                int row = relY / cellSize;
                int idx = row * columns + col;
                if (idx >= 0 && idx < visibleItems.size()) {
                    // A tap on another cell moves the cursor there; a tap on the cursor cell opens
                    // the dialog.
                    if (idx == cursor) openDetail();
                    else cursor = idx;
                }
            }
        }
    }

    protected final void handleDetailTouch()
    {
        if (detailItem == null) return;
        // The left key or a release in the 100x100 square left of centre lowers the quantity; the
        // right key or the square right of centre raises it.
        if (MainCanvas.keyState[4] || (MainCanvas.pointerReleasedFlag &&
            MainCanvas.isPointerIn(MainCanvas.screenWidth/2 - 100,
                MainCanvas.screenHeight/2 - 50, 100, 100)))
        { MainCanvas.keyState[4] = false; decreaseQuantity(); }
        if (MainCanvas.keyState[6] || (MainCanvas.pointerReleasedFlag &&
            MainCanvas.isPointerIn(MainCanvas.screenWidth/2, MainCanvas.screenHeight/2 - 50, 100, 100)))
        { MainCanvas.keyState[6] = false; increaseQuantity(); }
    }

    protected void openDetail()
    {
        if (cursor < 0 || cursor >= visibleItems.size()) return;
        detailItem = (Equipment) visibleItems.elementAt(cursor);
        // Starts from the count already chosen, or 1 for an item with none.
        quantity = selectedCount(detailItem);
        if (quantity <= 0) quantity = 1;
        detailOpen = true;
        buildButtons();
    }

    protected void confirmDetail() {
        if (detailItem != null)
            setSelectedCount(detailItem, quantity);
        detailOpen = false; detailItem = null;
        buildButtons();
    }

    /**
     * Leaves the dialog without committing the pending quantity.
     */
    protected final void closeDetail() {
        detailOpen = false; detailItem = null;
        buildButtons();
    }

    protected final void increaseQuantity() {
        if (detailItem == null) return;
        int max = detailItem.quantity;
        // The same cap as setSelectedCount, so the dialog cannot go above what would be stored.
        if (maxTotal > 0) {
            int others = totalSelected() - selectedCount(detailItem);
            int cap = maxTotal - others;
            if (cap < max) max = cap;
        }
        if (quantity >= max) return;
        if (quantity < max) quantity++;
    }

    protected final void decreaseQuantity() {
        if (detailItem == null) return;
        // Stops at 0; confirming 0 clears the item's selection.
        quantity--;
        if (quantity < 0) quantity = 0;
    }
}
