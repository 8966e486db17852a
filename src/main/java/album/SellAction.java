package album;

import game.selnoVo3.MainCanvas;

/**
 * Buy with lượng in the equipment shop.
 */
public final class SellAction implements Action {

	private final Camera camera;

	SellAction(Camera camera) {
		this.camera = camera;
	}

	public final void run() {
		MainCanvas.showInfo(Strings.getMessage());
		NetClient.getInstance().send((byte) 1, camera.getSelectedItem().id);
	}
}
