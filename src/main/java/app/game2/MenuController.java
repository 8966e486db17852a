package app.game2;

/**
 * The canvas's menu controller (init slot 17); the canvas only creates it.
 */
public final class MenuController {
}
