/*
 * Declares screen callbacks: one event Message plus show, hide and reset notifications.
 */
package app.game2;

public interface ScreenListener {
    void onEvent(Message event);

    void onShow();

    void onHide();

    void onReset();
}
