package album;

/**
 * Select button. It opens the quantity view for the cursor item.
 */
public final class SelectAction implements Action
{
    private final ItemPickMenu owner;
    SelectAction(ItemPickMenu o){owner=o;}
    public final void run(){ owner.openDetail(); }
}
