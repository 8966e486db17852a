package game;

/**
 * The HUD badge of the canvas (MainCanvas.sceneRoot).
 */
public final class SceneRoot {
    static {
        // Runs once, when the class is first loaded.
        Static.regClass(17);
    }
}
