/*
 * Raises the picker's detail quantity by one when "+" is pressed.
 */
package album;

public final class IncreaseAction implements Action
{
    private final ItemPickMenu owner;
    IncreaseAction(ItemPickMenu owner){this.owner=owner;}
    public final void run(){ owner.increaseQuantity(); }
}
