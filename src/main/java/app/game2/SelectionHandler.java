package app.game2;

/**
 * The handler that the map grid installs while it is open.
 */
public final class SelectionHandler {
}
