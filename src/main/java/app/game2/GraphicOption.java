package app.game2;

public final class GraphicOption extends ChoiceOption {

    GraphicOption(OptionsMenu parent, String lbl, int idx, String[] opts) {
        super(lbl, idx, opts);
    }

    public final void activate() {
        Battle.graphicMode = (byte) selectedIndex;
        SpriteUtil.setSetting("graphic", selectedIndex);
        if (Battle.graphicMode != 2) {
            Battle.renderer.reset();
        } else {
            Lists.reload();
        }
    }
}
