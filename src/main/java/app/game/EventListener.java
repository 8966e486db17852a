package app.game;

/**
 * Observer that is given each Packet through a single notify call.
 */
public interface EventListener {
    public void notify(Packet packet);
}
