/*
 * Callback set for screen events: hooks such as close, refresh, confirm and cancel, plus
 * notifications carrying strings, numbers, flags, Vectors or a Message.
 */
package app.game;

import java.util.Vector;

public interface ScreenListener {
    public void onClose();
    public void onMessage(String message);
    public void onRefresh();
    public void onConfirm();
    public void onCancel();
    public void setFlag(int index, boolean value);
    public void onCount(String key, int count);
    public void onNamed(int id, String name);
    public void onResult(String key, boolean a, String value);
    public void onPair(String a, String b);
    /**
     * Four Vector variants: plain, typed by a byte, append and replace.
     */
    public void onItems(java.util.Vector items);
    public void onListUpdate(byte type, java.util.Vector items);
    public void onListAppend(java.util.Vector items);
    public void onCode(byte code);
    public void onPacket(Message message);
    public void onListReplace(java.util.Vector items);
    public void onText(String text);
    public void onTitle(String title);
    public void onPairTitle(String a, String b);
    public void onStatus(String status);
    public void onNumberCode(int id, byte code);
    public void onTriple(String a, String b, byte c);
    public void onComplex(byte a, byte b, java.util.Vector v, String s);
}
