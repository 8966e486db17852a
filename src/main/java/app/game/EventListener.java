package app.game;

/**
 * Observer that is given each Message through a single notify call.
 */
public interface EventListener {
    public void notify(Message packet);
}
