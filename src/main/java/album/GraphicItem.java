/*
 * Choice row for the graphics level. Applying it saves the index, then releases the Catalog at
 * level 2 or reloads the renderer at any other level.
 */
package album;

public final class GraphicItem extends ChoiceItem {

    GraphicItem(OptionsScreen os, String label, int index,
            String names[]) {
        super(label, index, names);
    }

    public final void activate() {
        GameState.graphicLevel = (byte) selectedIndex;
        NumberFormat.saveInt("graphic", selectedIndex);
        if (GameState.graphicLevel != 2) {
            GameState.renderer.reload();
        } else {
            Catalog.release();
        }
    }
}
