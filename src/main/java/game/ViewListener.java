/*
 * Callbacks a view receives: message delivery, becoming shown or hidden, and refresh.
 */
package game;

public interface ViewListener {

    public abstract void onMessage(Message message);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRefresh();
}
