package app.game2;

/**
 * Whether images may be drawn through drawRGB (option "drawRGB").
 */
public final class RenderSettings {
    /**
     * This is read once, when the class loads. Drawing through drawRGB is allowed only when the
     * stored option is 0.
     */
    public static boolean drawRgb = SpriteUtil.readInt("drawRGB") == 0;
}
