package unnamed;

/**
 * The number picker dialog (slot 9). The canvas only creates it.
 */
public final class Overlay extends Dialog {
}
