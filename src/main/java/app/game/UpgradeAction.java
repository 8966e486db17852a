/*
 * Opens the shared upgrade dialog for the panel's selected entry. It checks the index against the
 * item array, hands the item to UpgradeDialog.instance, then makes that dialog the active one.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class UpgradeAction implements Callback {
    private SkillListPanel panel;
    public UpgradeAction(final SkillListPanel panel) {
        this.panel = panel;
    }
    public final void run() {
        if (SkillListPanel.getItems(this.panel) != null
                && SkillListPanel.getSelectedIndex(this.panel) < SkillListPanel.getItems(this.panel).length) {
            final ItemInfo item = SkillListPanel.getItems(this.panel)[SkillListPanel.getSelectedIndex(this.panel)];
            final UpgradeDialog dialog = UpgradeDialog.instance;
            dialog.setItem(item);
            GameCanvas.activeDialog = dialog;
        }
    }
}
