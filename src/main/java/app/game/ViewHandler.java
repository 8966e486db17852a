/*
 * View contract: handle a Message, react to show and hide, and tick.
 */
package app.game;

public interface ViewHandler {
    public void handleEvent(Message packet);
    public void onShow();
    public void onHide();
    public void onTick();
}
