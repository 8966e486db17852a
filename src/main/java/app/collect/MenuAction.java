/*
 * Opens the held menu when executed.
 */
package app.collect;

public final class MenuAction implements Action4 {
    private Menu menu;

    MenuAction(final Menu menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.open();
    }
}
