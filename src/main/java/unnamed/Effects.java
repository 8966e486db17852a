package unnamed;

/**
 * The canvas's effect object. The canvas only creates it.
 */
public final class Effects {
}
