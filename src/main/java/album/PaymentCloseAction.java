package album;

/**
 * Closes the top-up list: back to the home screen.
 */
public final class PaymentCloseAction implements Action {

	PaymentCloseAction() {
	}

	public final void run() {
		// Shows the home screen; nothing is sent to the server.
		Command.instance.show();
	}
}
