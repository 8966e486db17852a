package app.game;

import java.util.Vector;

/**
 * One stage of an image group in the equipment data block: its type and its item templates.
 */
public final class Stage {
	public byte type;
	/**
	 * Null until templates are loaded; the constructor sets only the type.
	 */
	public Vector skills;

	public Stage(byte type) {
		this.type = type;
	}
}
