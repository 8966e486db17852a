/*
 * Callback with a single run method; commands store one and call it when triggered.
 */
package game;

public interface Action
{

    public abstract void run();
}
