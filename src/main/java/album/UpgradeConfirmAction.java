package album;

/**
 * Sends the upgrade of the card set (55: 1, set id) and waits for the result.
 */
public final class UpgradeConfirmAction implements Action {

	private final UpgradeScreen screen;

	UpgradeConfirmAction(UpgradeScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Packet packet = new Packet((byte) 55);
		try {
			packet.output().writeByte(1);
			packet.output().writeInt(screen.getCardSet().id);
			Network.getInstance().handleEvent(packet);
			packet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		UpgradeScreen.setBusy(screen, true);
		UpgradeScreen.refreshView(screen);
	}
}
