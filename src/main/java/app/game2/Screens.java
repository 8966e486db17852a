package app.game2;

/**
 * The home screen that login leads to.
 */
public final class Screens extends BaseScreen {
    public static final Screens main = new Screens();
}
