package game;

/**
 * The names of the graphics levels (GameState.graphicLevel 0..2).
 */
public final class GraphicOptions {
    /**
     * Indexed by GameState.graphicLevel; keep three names in level order.
     */
    public static String[] levelNames = {"Thấp", "Trung bình", "Cao"};
}
