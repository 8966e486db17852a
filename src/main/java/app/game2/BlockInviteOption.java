package app.game2;

public final class BlockInviteOption extends CheckOption {

    BlockInviteOption(OptionsMenu parent, String lbl, boolean chk) {
        super(lbl, chk);
    }

    public final void activate() {
        SpriteUtil.setSetting("blockInvite", enabled ? 1 : 0);
    }
}
