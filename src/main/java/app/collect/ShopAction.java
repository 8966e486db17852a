/*
 * Opens the shared input dialog with the input prompt, NextAction on confirm and CloseAction on
 * cancel, and makes it active.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ShopAction implements Action4 {
    ShopAction() {
    }

    public final void execute() {
        GameCanvas.dispatcher.open(Strings.inputPrompt(), new NextAction(), new CloseAction(), 3);
        GameCanvas.activeDialog = GameCanvas.dispatcher;
    }
}
