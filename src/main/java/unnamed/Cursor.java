package unnamed;

/**
 * The text-input dialog (slot 8). The canvas only creates it.
 */
public final class Cursor extends Dialog {
}
