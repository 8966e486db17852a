/*
 * Receives Message objects through one callback method, onMessage, for each delivery.
 */
package game;

public interface MessageHandler {
    void onMessage(Message message);
}
