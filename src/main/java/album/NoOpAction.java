package album;

/**
 * Title button in grid mode. Pressing it does nothing at all.
 */
public final class NoOpAction implements Action
{
    private final ItemPickMenu owner;
    NoOpAction(ItemPickMenu o){owner=o;}
    public final void run(){}
}
