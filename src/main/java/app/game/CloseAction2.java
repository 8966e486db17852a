/*
 * Callback that hides the current dialog through GameCanvas; ItemMenu binds it to the Close
 * softkey of its item grid.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class CloseAction2 implements Callback {
  private final ItemMenu owner;

  private CloseAction2(final ItemMenu owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    GameCanvas.hideDialog();
  }

  CloseAction2(final ItemMenu owner, final byte ignored) {
    this(owner);
  }
}
