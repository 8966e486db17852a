package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the ability screen: asks whether to keep the points; yes sends them, no takes them back.
 */
public final class CommitHandler implements Action4 {
	private final AbilityScreen screen;

	CommitHandler(AbilityScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// The clear and apply actions go to showChoice in this order.
		GameCanvas.showChoice(Strings.warningText(), new ClearAllocationAction(screen), new ApplyAction(screen));
	}
}
