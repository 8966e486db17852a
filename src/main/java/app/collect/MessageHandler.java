/*
 * Declares one callback, onReceive, that takes a Message.
 */
package app.collect;

public interface MessageHandler{
	public abstract void onReceive(Message msg);
}
