package game;

/**
 * The text loader of the canvas (MainCanvas.resourceLoader).
 */
public final class ResourceLoader {
}
