package app.game;

/**
 * The game scene (the canvas's mainScene); reload applies a new graphics level.
 */
public final class Scene {
	public int graphicLevel;

	public Scene() {
		// Each new scene replaces the one GameState points at.
		GameState.scene = this;
	}

	public final void reload() {
		graphicLevel = GameState.graphicLevel;
	}
}
