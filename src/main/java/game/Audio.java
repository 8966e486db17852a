package game;

/**
 * The volume of the sound effects, 0 to 100.
 */
public final class Audio {
    public static int volume;

    public static void setVolume(int value) {
        // Stores the value as given; nothing here limits it to 0-100.
        volume = value;
    }
}
