/*
 * Disconnects through Network and shows a cancelable disconnected notice.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ExitAction implements Action4 {
    ExitAction() {
    }

    public final void execute() {
        Network.instance().disconnect();
        GameCanvas.showCancel(Strings.disconnected());
    }
}
