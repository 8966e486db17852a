/*
 * Callback that forwards to ItemMenu.selectItem; ItemMenu binds it to the centre softkey of its
 * item grid.
 */
package app.game;

public final class SelectAction implements Callback {
  private final ItemMenu owner;

  private SelectAction(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.selectItem();
  }

  SelectAction(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
