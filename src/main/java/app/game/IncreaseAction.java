/*
 * Callback that forwards to ItemMenu.increase; ItemMenu binds it to the "+" softkey while the
 * quantity box is open.
 */
package app.game;

public final class IncreaseAction implements Callback {
  private final ItemMenu owner;

  private IncreaseAction(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.increase();
  }

  IncreaseAction(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
