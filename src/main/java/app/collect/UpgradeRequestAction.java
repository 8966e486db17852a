package app.collect;

/**
 * Sends the upgrade of the dialog's collection (55: byte 1, int id) and marks the dialog busy
 * until the reply.
 */
public final class UpgradeRequestAction implements Action4 {
	private final UpgradeScreen screen;

	UpgradeRequestAction(UpgradeScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		Message m = new Message((byte) 55);
		try {
			m.writer().writeByte(1);
			m.writer().writeInt(screen.getCollection().id);
			Connection.getInstance().send(m);
			m.cleanup();
		} catch (Exception e) {
			e.printStackTrace();
		}
		UpgradeScreen.setBusy(screen, true);
	}
}
