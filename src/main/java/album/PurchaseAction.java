/*
 * Shows an info message, then sends byte 0 with the id of the camera grid's item selected at the
 * time of the run.
 */
package album;

public final class PurchaseAction implements Action {

    private EquipAction owner;

    PurchaseAction(EquipAction owner) {
        this.owner = owner;
    }

    public final void run() {
        game.selnoVo3.MainCanvas.showInfo(Strings.getMessage());
        NetClient.getInstance().send((byte) 0, owner.camera.getSelectedItem().id);
    }
}
