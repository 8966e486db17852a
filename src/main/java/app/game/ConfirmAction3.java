/*
 * Callback that forwards to ItemMenu.confirm; ItemMenu binds it to the OK softkey while the
 * quantity box is open.
 */
package app.game;

public final class ConfirmAction3 implements Callback {
  private final ItemMenu owner;

  private ConfirmAction3(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.confirm();
  }

  ConfirmAction3(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
