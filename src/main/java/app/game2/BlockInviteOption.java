/*
 * Saves the block-invite checkbox as 1 when checked and 0 otherwise, the encoding OptionsMenu
 * reads back.
 */
package app.game2;

public final class BlockInviteOption extends CheckOption {

    BlockInviteOption(OptionsMenu parent, String label, boolean checked) {
        super(label, checked);
    }

    public final void activate() {
        SpriteUtil.writeInt("blockInvite", enabled ? 1 : 0);
    }
}
