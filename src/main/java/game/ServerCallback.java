/*
 * Defines the calls a view accepts from a caller: dialogs, messages and errors, replacing,
 * updating or appending lists, counts, labels, enabled flags, text, detail and panel data, plus
 * show, hide, close and refresh.
 */
package game;

import java.util.Vector;

public interface ServerCallback {
    void showDialog(String title, boolean hasOkCancel, String message);
    void setOffers(Vector offers);
    void setCount(int count, byte type);
    void setField(String label, String value);
    void updateList(byte type, Vector items);
    void setList(Vector items);
    void setMode(byte mode);
    void showMessage(String message);
    void showError(String error);
    void appendList(Vector items);
    void setEnabled(int id, boolean enabled);
    void setLabel(int id, String label);
    void setNamedText(String name, String text);
    void setText(String text);
    void setHint(String hint);
    void showNotice(String message, int value);
    void showResult(String title, String icon, byte type);
    void refresh();
    void showDetail(byte  idx, byte side, Vector data, String pic);
    void setPanel(PanelData panel);
    
    void show();
    void hide();
    void close();
}
