/*
 * Toggle option that saves its checked state under the key blockInvite, as 1 when checked and 0
 * when not.
 */
package app.game;

public final class BlockInviteOption extends ToggleOption {
	BlockInviteOption(OptionsScreen screen, String label, boolean initial) {
		super(label, initial);
	}

	public final void apply() {
		Storage.putInt("blockInvite", checked?1:0);
	}
}
