package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The shop's item menu: info, quantity and buy.
 */
public final class ItemOptions implements Callback {
    final Achievements achievements;
    private final MenuItem info;
    private final MenuItem toggle;

    ItemOptions(Achievements achievements, MenuItem info, MenuItem toggle) {
        this.achievements = achievements;
        this.info = info;
        this.toggle = toggle;
    }

    public final void perform() {
        Vector items = new Vector();
        items.addElement(info);
        items.addElement(toggle);
        items.addElement(new MenuItem(Strings.buyLabel(), new BuyAction(this)));
        GameCanvas.subMenu.show(items, 0);
    }
}
