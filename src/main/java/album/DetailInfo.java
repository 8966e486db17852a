package album;

/**
 * A detail pushed to a UiCallback screen.
 */
public final class DetailInfo {
}
