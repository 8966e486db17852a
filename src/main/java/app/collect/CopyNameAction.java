/*
 * Asks the server to copy the given player by id and shows a cancelable notice made of the copy
 * prefix and that player's username.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class CopyNameAction implements Action4 {
    private final Captions player;

    CopyNameAction(final Captions player) {
        this.player = player;
    }

    public final void execute() {
        Network.instance().requestCopy(this.player.id);
        GameCanvas.showCancel(new StringBuffer().append(Strings.copyPrefix()).append(" ").append(this.player.username).toString());
    }
}
