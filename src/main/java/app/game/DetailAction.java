/*
 * Opens an item detail dialog for the panel's selected entry, using the recipe at the same index
 * as the selected item.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class DetailAction implements Callback {
    private SkillListPanel panel;
    public DetailAction(SkillListPanel panel) {
        this.panel = panel;
    }
    public final void run() {
        // Both bounds checks are needed because items and recipes are separate arrays; if recipes
        // is shorter than items, nothing opens for the later rows.
        if (SkillListPanel.getItems(this.panel) != null
                && SkillListPanel.getSelectedIndex(this.panel) < SkillListPanel.getItems(this.panel).length) {
            if (SkillListPanel.getRecipes(this.panel) != null
                    && SkillListPanel.getSelectedIndex(this.panel) < SkillListPanel.getRecipes(this.panel).length) {
                final ItemDetailDialog dialog = new ItemDetailDialog();
                dialog.setRecipe(SkillListPanel.getRecipes(this.panel)[SkillListPanel.getSelectedIndex(this.panel)]);
                // The dialog is opened only by assigning it to GameCanvas.activeDialog.
                GameCanvas.activeDialog = dialog;
            }
        }
    }
}
