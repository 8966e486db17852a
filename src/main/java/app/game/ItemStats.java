/*
 * Mutable data holder with public fields and no behaviour of its own.
 */
package app.game;

public final class ItemStats {
   public int rank;
   public String title;
   public String summary;
   public int sold;
   public int stock;
   public int cost;
   public boolean unlocked;
}
