/*
 * Commits the picker's detail quantity when the OK button is pressed.
 */
package album;

public final class ConfirmAction implements Action
{
    private final ItemPickMenu owner;
    ConfirmAction(ItemPickMenu owner){this.owner=owner;}
    public final void run(){ owner.confirmDetail(); }
}
