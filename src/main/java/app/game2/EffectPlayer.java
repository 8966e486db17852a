package app.game2;

/**
 * The HUD badge (init slot 10); the canvas only creates it.
 */
public final class EffectPlayer {
    static {
        // Runs once, when the class is first initialized.
        Static.regClass(17);
    }
}
