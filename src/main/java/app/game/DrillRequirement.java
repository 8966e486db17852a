/*
 * Fixed record of one drill material: the item id matched against owned items, the name used in
 * the shortfall message, and the count needed.
 */
package app.game;

public final class DrillRequirement {
   private int itemId;
   private String itemName;
   private int requiredCount;

   public DrillRequirement(int itemId, String itemName, int requiredCount) {
      this.itemId = itemId;
      this.itemName = itemName;
      this.requiredCount = requiredCount;
   }

   public final int getItemId() {
      return this.itemId;
   }

   public final String getItemName() {
      return this.itemName;
   }

   public final int getRequiredCount() {
      return this.requiredCount;
   }
}
