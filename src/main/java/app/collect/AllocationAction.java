package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of an ability's number prompt: spends the typed number of points on it, 0 to max.
 */
public final class AllocationAction implements Action4 {
	private final AbilityScreen screen;
	private final int index;
	private final short max;

	AllocationAction(AbilityScreen screen, int index, short max) {
		this.screen = screen;
		this.index = index;
		this.max = max;
	}

	public final void execute() {
		int value;
		try {
			// Empty or non-numeric text counts as 0.
			value = Integer.parseInt(GameCanvas.dispatcher.input.getText());
		} catch (Exception e) {
			value = 0;
		}
		// Clamping to 0..max is left to setAllocation.
		screen.setAllocation(index, value, max);
	}
}
