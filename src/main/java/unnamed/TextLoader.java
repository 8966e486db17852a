package unnamed;

/**
 * Slot 6. The canvas only creates it.
 */
public final class TextLoader {
}
