package app.game;

public final class Binding {
	public Skill target;
	public int index;

	public Binding(Skill resource, int index) {
		this.target = resource;
		this.index = index;
	}
}
