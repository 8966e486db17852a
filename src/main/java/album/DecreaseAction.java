/*
 * Lowers the picker's detail quantity by one when "-" is pressed.
 */
package album;

public final class DecreaseAction implements Action
{
    private final ItemPickMenu owner;
    DecreaseAction(ItemPickMenu owner){this.owner=owner;}
    public final void run(){ owner.decreaseQuantity(); }
}
