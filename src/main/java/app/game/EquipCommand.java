/*
 * On run, sends a network action carrying the id of the screen's selected item.
 */
package app.game;

public final class EquipCommand implements Callback {
    private ScreenRef source;
    EquipCommand(ScreenRef screenRef) {
        this.source = screenRef;
    }
    public final void run() {
        NetworkService.getInstance().sendAction((byte) 1, (byte) 0, source.screen.getSelectedItem().id);
    }
}
