/*
 * Declares one no-argument action that menu commands run through perform().
 */
package app.game2;

public interface Callback {
   void perform();
}
