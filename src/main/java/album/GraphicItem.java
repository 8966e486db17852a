package album;

public final class GraphicItem extends ChoiceItem {

    GraphicItem(OptionsScreen os, String label, int index,
            String s[]) {
        super(label, index, s);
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
