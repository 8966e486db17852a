/*
 * Checks the login form before submitting: the name is lowercased and trimmed, while the password
 * is taken as typed. An empty name shows an info message and an empty password an OK dialog;
 * otherwise the confirmation input opens with submit and cancel callbacks.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class SubmitNameAction implements Callback {
   private LoginScreen form;

   SubmitNameAction(LoginScreen form) {
      this.form = form;
   }

   public final void run() {
      String playerName = this.form.userField.getText().toLowerCase().trim();
      String playerPassword = this.form.passField.getText();
      if (playerName.equals("")) {
         GameCanvas.showInfo(TextStrings.emptyNameMessage());
      } else if (playerPassword.equals("")) {
         GameCanvas.dialog.setContent(TextStrings.emptyPasswordMessage(), null, new MenuItem("OK", new LoginOkAction(this.form)), null);
         GameCanvas.activeDialog = GameCanvas.dialog;
      } else {
         GameCanvas.gameData.showInput(TextStrings.nameConfirmPrompt(), new NameSubmitCallback(this.form), new NameCancelCallback(), 2);
         GameCanvas.activeDialog = GameCanvas.gameData;
      }
   }
}
