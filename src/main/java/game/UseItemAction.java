/*
 * Sends a type-1 item request for the item selected in the grid that the dialog holds.
 */
package game;

public final class UseItemAction implements Action
{
    private ItemActionDialog screen;

    UseItemAction(ItemActionDialog dialog)
    {
        screen = dialog;
    }

    public final void run()
    {
        SoundPlayer.getInstance().sendItemRequest((byte)1, (byte)0, screen.itemScreen.getSelectedItem().id);
    }

}
