/*
 * Closes a popup by dismissing the popup it was built with, and hides the canvas's shared
 * scroller.
 */
package app.collect;

public final class CloseHandler implements Action4 {
    private Popup dialog;
    CloseHandler(Popup dialog) { this.dialog = dialog; }
    public void execute() {
        dialog.dismiss();
        app.collect.selnoVo.GameCanvas.scroller.visible = false;
    }
}
