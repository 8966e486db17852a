/*
 * Declares a receiver that is handed one Message through send().
 */
package app.game2;

public interface EventListener {
    void send(Message msg);
}
