package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The shop's menu when an item has both prices: buy with xu or with luong.
 */
public final class ItemOptions implements Callback {
    final Achievements achievements;
    private final MenuItem first;
    private final MenuItem second;

    ItemOptions(Achievements achievements, MenuItem first, MenuItem second) {
        this.achievements = achievements;
        this.first = first;
        this.second = second;
    }

    public final void perform() {
        Vector items = new Vector();
        // Adds first, then second, as given. The menu always has these two entries.
        items.addElement(first);
        items.addElement(second);
        GameCanvas.subMenu.show(items, 0);
    }
}
