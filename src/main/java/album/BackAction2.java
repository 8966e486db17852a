/*
 * Button action that closes the current popup through MainCanvas.
 */
package album;

import game.selnoVo3.MainCanvas;

public final class BackAction2 implements Action
{
    @Override
    public final void run() {
        MainCanvas.closePopup();
    }
}
