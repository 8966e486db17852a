package app.collect;

public final class CloseAction2 implements Action4 {
    private CloseAction2() {}

    /**
     * Works on the shared instance, so it needs initStatics to have run and clearStatics not to have been
     * called.
     */
    public void execute() {
        SlotDrillScreen.setConfirming(SlotDrillScreen.instance, false);
        SlotDrillScreen.getConfirmDialog(SlotDrillScreen.instance).clear();
        app.collect.selnoVo.GameCanvas.hideDialog();
    }

    CloseAction2(byte unused) {
        this();
    }
}
