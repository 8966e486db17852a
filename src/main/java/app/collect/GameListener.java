package app.collect;

import java.util.Vector;

/**
 * Sink for display updates: messages, dialogs, lists, labels, counts, modes and results. Every
 * method is abstract, so an implementor must provide all of them, even ones it ignores.
 */
public interface GameListener{
	public abstract void clearAll();
	public abstract void showMessage(String msg);
	public abstract void hideDialog();
	public abstract void confirm();
	public abstract void cancel();
	public abstract void setFlag(int flag,boolean value);
	public abstract void setCount(String label,int value);
	public abstract void setLabel(int index,String value);
	public abstract void showChoice(String msg,boolean leftChoice,String callbackTag);
	public abstract void showPair(String leftText,String rightText);
	public abstract void showList(Vector data);
	public abstract void showItems(byte tabId,Vector data);
	public abstract void updateList(Vector data);
	public abstract void setMode(byte mode);
	public abstract void openPanel(PanelView panelView);
	public abstract void appendList(Vector data);
	public abstract void setTitle(String title);
	public abstract void sendText(String text);
	public abstract void sendPair(String a,String b);
	public abstract void removeItem(String key);
	public abstract void setStatus(int index,byte value);
	public abstract void notifyEvent(String summary,String detail,byte level);
	public abstract void handleResult(byte type,byte code,Vector params,String message);
}
