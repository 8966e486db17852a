package app.collect;

/**
 * Callback with no arguments and no result; buttons and dialogs call execute().
 */
public interface Action4{
	public void execute();
}
