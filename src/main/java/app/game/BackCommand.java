package app.game;

public final class BackCommand implements Callback {

	BackCommand() {
	}

	public final void execute() {
		MainMenu.instance.buildItems();
	}
}
