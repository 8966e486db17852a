/*
 * Button action that closes the active popup; the item detail dialog's OK button uses it.
 */
package album;

public final class CloseAction implements Action {

    CloseAction() {
    }

    public final void run() {
        game.selnoVo3.MainCanvas.closePopup();
    }
}
