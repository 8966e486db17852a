/*
 * Button action that does nothing, used by the picker's title button.
 */
package album;

public final class NoOpAction implements Action
{
    private final ItemPickMenu owner;
    NoOpAction(ItemPickMenu owner){this.owner=owner;}
    public final void run(){}
}
