/*
 * Sends the ability screen's spent points to the server and makes that allocation the new starting
 * point, so the screen's rollback cannot undo it. After sending it adopts the current free points
 * as the snapshot, clears each row's changed flag and zeroes spent.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

public final class ClearAllocationAction implements Action4 {
    private AbilityScreen screen;

    ClearAllocationAction(final AbilityScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Sent before the array is zeroed below.
        Network.instance().sendSpent(AbilityScreen.getSpent(this.screen));
        // A later commit then restores this count instead of the one captured on entry.
        AbilityScreen.setPoints(this.screen, TerrainMidlet.myInfo.points);
        for (int i = 0; i < 5; ++i) {
            this.screen.changed[i] = 0;
        }
        // Markers come back only while free points remain.
        if (TerrainMidlet.myInfo.points > 0) {
            for (int i = 0; i < 5; ++i) {
                this.screen.enabled[i] = 1;
            }
        }
        for (int i = 0; i < 5; ++i) {
            AbilityScreen.getSpent(this.screen)[i] = 0;
            this.screen.changed[i] = 0;
        }
        GameCanvas.hideDialog();
    }
}
