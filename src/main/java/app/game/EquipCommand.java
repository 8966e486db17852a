package app.game;

public final class EquipCommand implements Callback {
    private ScreenRef source;
    EquipCommand(ScreenRef screenRef) {
        this.source = screenRef;
    }
    public final void run() {
        final byte action = 1;
        // Sends action 1 with the id of the referenced screen's selected item.
        NetworkService.getInstance().sendAction(action, (byte) 0, source.screen.getSelectedItem().id);
    }
}
