/*
 * Submits the login form. It lower-cases and trims the user name, keeps the password as typed, and
 * stops at the first empty field with a prompt. Otherwise it opens the canvas dispatcher with a
 * logging-in message, a listener for the screen and a close action, and makes it the active
 * dialog.
 */
package app.collect;

public final class SearchSubmitAction implements Action4 {
    private LoginScreen screen;
    SearchSubmitAction(LoginScreen screen) { this.screen = screen; }
    public void execute() {
        String user = screen.userPanel.text().toLowerCase().trim();
        String pass = screen.passPanel.text();
        
        if (user.equals("")) {
            app.collect.selnoVo.GameCanvas.showMessage(Strings.enterUsername());
            return;
        }
        
        if (pass.equals("")) {
            // The dialog box gets a single OK button and is made active so that it receives input.
            app.collect.selnoVo.GameCanvas.dialogBox.show(Strings.enterPassword(), null, new Button("OK", new Action2(screen)), null);
            app.collect.selnoVo.GameCanvas.activeDialog = app.collect.selnoVo.GameCanvas.dialogBox;
            return;
        }
        
        app.collect.selnoVo.GameCanvas.dispatcher.open(Strings.loggingIn(), new Listener(screen), new CloseAction(), 2);
        app.collect.selnoVo.GameCanvas.activeDialog = app.collect.selnoVo.GameCanvas.dispatcher;
    }
}
