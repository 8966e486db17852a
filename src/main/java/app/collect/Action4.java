package app.collect;

/**
 * Callback with no arguments and no result; buttons and dialogs call run().
 */
public interface Action4{
	public void execute();
}
