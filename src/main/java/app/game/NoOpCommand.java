/*
 * Callback whose run does nothing, for entries that need no action.
 */
package app.game;

public final class NoOpCommand implements Callback {

	NoOpCommand() {
	}

	public final void run() {
	}
}
