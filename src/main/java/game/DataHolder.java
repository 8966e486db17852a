package game;

/**
 * The UI helper of the canvas (MainCanvas.dataHolder).
 */
public final class DataHolder {
}
