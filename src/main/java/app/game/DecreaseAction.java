/*
 * Callback that forwards to ItemMenu.decrease; ItemMenu binds it to the "-" softkey while the
 * quantity box is open.
 */
package app.game;

public final class DecreaseAction implements Callback {
  private final ItemMenu owner;

  private DecreaseAction(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.decrease();
  }

  DecreaseAction(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
