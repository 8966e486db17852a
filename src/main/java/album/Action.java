/*
 * A no-argument callback that buttons hold and run when chosen.
 */
package album;

public interface Action {
	void run();
}
