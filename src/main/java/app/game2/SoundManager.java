package app.game2;

/**
 * The sound volume, 0 to 100 (option "sound"); the game has no sound files here.
 */
public final class SoundManager {
    public static int volume;

    public static void init() {
        volume = SpriteUtil.readInt("sound");
        // readInt gives -1 when nothing is saved, so a first start gets 50.
        if (volume < 0) {
            volume = 50;
        }
    }

    public static void setVolume(int value) {
        volume = value;
    }
}
