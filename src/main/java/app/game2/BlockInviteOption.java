package app.game2;

public final class BlockInviteOption extends CheckOption {

    BlockInviteOption(OptionsMenu parent, String label, boolean checked) {
        super(label, checked);
    }

    public final void activate() {
        SpriteUtil.setSetting("blockInvite", enabled ? 1 : 0);
    }
}
