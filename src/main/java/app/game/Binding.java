/*
 * Plain holder that pairs a Skill with an int index; both fields are public and mutable.
 */
package app.game;

public final class Binding {
	public Skill target;
	public int index;

	public Binding(Skill target, int index) {
		this.target = target;
		this.index = index;
	}
}
