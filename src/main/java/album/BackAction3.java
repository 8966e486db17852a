/*
 * Action for the options screen's OK button: shows Command's shared screen.
 */
package album;

public final class BackAction3 implements Action {

    BackAction3() {
    }

    public final void run() {
        Command.instance.show();
    }
}
