package game;

/**
 * The monitor that a waiting thread blocks on until the canvas loop wakes it.
 */
public final class Sync {
    /**
     * Final, so every waiter and waker synchronizes on the same object.
     */
    public static final Object lock = new Object();
}
