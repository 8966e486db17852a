/*
 * Choice option whose apply stores the chosen graphics level in GameState and in storage. For any
 * level other than 2 it reloads the scene; for level 2 it resets NameTable instead.
 */
package app.game;

public final class GraphicOption extends ChoiceOption {
	GraphicOption(OptionsScreen screen, String label, int selected, String[] names) {
		super(label, selected, names);
	}

	public final void apply() {
		GameState.graphicLevel = (byte) selectedIndex;
		Storage.putInt("graphic", selectedIndex);
		if(GameState.graphicLevel != 2) {
			GameState.scene.reload();
		} else {
			NameTable.reset();
		}

	}
}
