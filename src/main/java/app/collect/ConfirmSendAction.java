/*
 * Shows the disconnected message, resets the profile's login state to 0, then sends a join request
 * carrying the profile's world and the session slot.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ConfirmSendAction implements Action4 {
    private Session session;

    ConfirmSendAction(final Session session) {
        this.session = session;
    }

    public final void execute() {
        GameCanvas.showMessage(Strings.disconnected());
        this.session.player.getProfile().loginState = 0;
        Network.instance().sendJoin((byte) 1, (byte) 0, (byte) this.session.player.getProfile().world, (byte) this.session.slot);
    }
}
