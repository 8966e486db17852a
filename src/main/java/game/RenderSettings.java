package game;

/**
 * How pictures are drawn: whether pixel arrays (drawRGB) may be used.
 */
public final class RenderSettings {
    /**
     * False by default, so drawRGB stays off until this is set.
     */
    public static boolean useDrawRGB;
}
