/*
 * Declares view callbacks for messages, opening, closing and ticks.
 */
package app.collect;

public interface ViewListener{
	public abstract void onMessage(Message msg);
	public abstract void onOpen();
	public abstract void onClose();
	public abstract void onTick();
}
