/*
 * Single-method action; menu items and dialogs call run when chosen.
 */
package app.game;

public interface Callback {
    void run();
}
