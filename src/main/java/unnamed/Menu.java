package unnamed;

/**
 * The count badge (slot 10). The canvas only creates it.
 */
public final class Menu {
}
