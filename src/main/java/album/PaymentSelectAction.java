/*
 * Button action that hands the choice back to its top-up menu screen to run.
 */
package album;

/**
 * Runs the selected top-up entry.
 */
public final class PaymentSelectAction implements Action {

	private final PaymentMenuScreen owner;

	PaymentSelectAction(PaymentMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.performSelected();
	}
}
