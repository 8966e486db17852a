/*
 * Runs when the upgrade confirmation is accepted. It checks the player's xu and luong balances
 * against the dialog's costs, then checks each drill requirement against the owned count. The
 * first shortfall closes the confirm box, shows a message naming what is short and refreshes the
 * buttons. Only when every check passes does it send message 55 with sub-command 1 and the item
 * id, then dismiss the dialog.
 */
package app.game;

import game.selnoVo.TerrainMidlet;

public final class ConfirmAction2 implements Callback {
    private UpgradeDialog dialog;
    ConfirmAction2(UpgradeDialog dialog) { this.dialog = dialog; }
    public final void run() {
        final ItemInfo item = this.dialog.getItem();
        if (item == null) return;
        
        // Validate requirements
        final int xuCost = this.dialog.getXuCost();
        final int luongCost = this.dialog.getLuongCost();
        final DrillRequirement[] drillRequirements = this.dialog.getRequirements();
        
        // A cost of zero or less skips its check, so an upgrade with no xu cost passes even with a
        // zero balance.
        if (xuCost > 0 && TerrainMidlet.myInfo.xu < xuCost) {
            UpgradeDialog.setConfirmShown(this.dialog, false);
            UpgradeDialog.getConfirmBox(this.dialog).reset();
            UpgradeDialog.getMessageBox(this.dialog).show("Không đủ xu!");
            UpgradeDialog.setMessageShown(this.dialog, true);
            UpgradeDialog.updateButtons(this.dialog);
            return;
        }
        
        if (luongCost > 0 && TerrainMidlet.myInfo.luong < luongCost) {
            UpgradeDialog.setConfirmShown(this.dialog, false);
            UpgradeDialog.getConfirmBox(this.dialog).reset();
            UpgradeDialog.getMessageBox(this.dialog).show("Không đủ lượng!");
            UpgradeDialog.setMessageShown(this.dialog, true);
            UpgradeDialog.updateButtons(this.dialog);
            return;
        }
        
        // Validate drill requirements
        if (drillRequirements != null && drillRequirements.length > 0) {
            // Checks stop at the first unmet requirement; for example, needing 3 of an item while
            // owning 2 reports that item and sends nothing.
            for (int i = 0; i < drillRequirements.length; ++i) {
                final DrillRequirement req = drillRequirements[i];
                if (UpgradeDialog.getOwnedCount(this.dialog, req.getItemId()) < req.getRequiredCount()) {
                    UpgradeDialog.setConfirmShown(this.dialog, false);
                    UpgradeDialog.getConfirmBox(this.dialog).reset();
                    UpgradeDialog.getMessageBox(this.dialog).show("Không đủ " + req.getItemName() + "!");
                    UpgradeDialog.setMessageShown(this.dialog, true);
                    UpgradeDialog.updateButtons(this.dialog);
                    return;
                }
            }
        }

        UpgradeDialog.getConfirmBox(this.dialog).reset();

        // Send packet
        final Message packet = new Message((byte) 55);
        // A send failure is only printed; the dialog is still closed below, so the player sees no
        // error text.
        try {
            packet.writer().writeByte(1);
            packet.writer().writeInt(item.id);
            SocketClient.getInstance().send(packet);
            packet.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpgradeDialog.setConfirmShown(this.dialog, false);
        this.dialog.dismiss();
    }
}
