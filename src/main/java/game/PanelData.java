package game;

/**
 * The contents of a view's panel (ServerCallback.setPanel).
 */
public final class PanelData {
}
