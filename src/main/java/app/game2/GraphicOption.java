/*
 * Applies the chosen graphics mode and saves its index, then resets the renderer or, for mode 2,
 * reloads Lists instead.
 */
package app.game2;

public final class GraphicOption extends ChoiceOption {

    GraphicOption(OptionsMenu parent, String label, int index, String[] options) {
        super(label, index, options);
    }

    public final void activate() {
        Battle.graphicMode = (byte) selectedIndex;
        SpriteUtil.writeInt("graphic", selectedIndex);
        if (Battle.graphicMode != 2) {
            Battle.renderer.reset();
        } else {
            Lists.reload();
        }
    }
}
