/*
 * Declares UI result callbacks: dismissal, text, back, select, cancel, toggles, counts, picks,
 * options and pairs; item and list deliveries with or without a kind byte; messages, warnings,
 * labelled values and notices; and onFull, which carries two bytes, a gear Vector and text.
 */
package app.game2;

import java.util.Vector;

public interface UiListener {
   void onDismiss();

   void onText(String text);

   void onBack();

   void onSelect();

   void onCancel();

   void onToggle(int index, boolean enabled);

   void onCount(String countText, int result);

   void onPick(int index, String name);

   void onOption(String title, boolean isChecked, String id);

   void onPair(String pairId, String pairName);

   void onItems(Vector items);

   void onKindItems(byte kind, Vector items);

   void onList(Vector list);

   void onKind(byte kind);

   void onTarget(Message target);

   void onRefresh(Vector list);

   void onMessage(String message);

   void onWarning(String message);

   void onLabelled(String label, String value);

   void onNotice(String type);

   void onIndexKind(int index, byte kind);

   void onTextKind(String numberText, String queenName, byte kind);

   void onFull(byte visual, byte s, Vector gear, String text);
}
