/*
 * Callback whose run does nothing; ItemMenu binds it to the left softkey, which then only shows
 * the title.
 */
package app.game;

public final class NoopAction implements Callback {
  private final ItemMenu owner;

  private NoopAction(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
  }

  NoopAction(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
