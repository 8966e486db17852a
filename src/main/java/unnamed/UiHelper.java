package unnamed;

/**
 * Slot 17. The canvas only creates it.
 */
public final class UiHelper {
}
