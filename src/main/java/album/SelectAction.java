/*
 * Opens the picker's quantity dialog for the item under the cursor.
 */
package album;

public final class SelectAction implements Action
{
    private final ItemPickMenu owner;
    SelectAction(ItemPickMenu owner){this.owner=owner;}
    public final void run(){ owner.openDetail(); }
}
