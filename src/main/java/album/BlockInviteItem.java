/*
 * Check row that saves its checked state under "blockInvite" as 1 or 0.
 */
package album;

public final class BlockInviteItem extends CheckItem {

    BlockInviteItem(OptionsScreen os, String label, boolean checked) {
        super(label, checked);
    }

    public final void activate() {
        NumberFormat.saveInt("blockInvite", checked ? 1 : 0);
    }
}
