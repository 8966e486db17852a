package app.game2;

/**
 * The lock that the canvas notifies 20 frames after waitingForFrames is set.
 */
public final class SceneTimer {
    /**
     * This is final, so every waiter and notifier synchronize on the same object.
     */
    public static final Object timerLock = new Object();
}
