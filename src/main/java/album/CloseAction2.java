/*
 * Closes the current popup through MainCanvas when its button is pressed.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class CloseAction2 implements Action
{
    private final ItemPickMenu owner;
    CloseAction2(ItemPickMenu owner){this.owner=owner;}
    public final void run(){ MainCanvas.closePopup(); }
}
