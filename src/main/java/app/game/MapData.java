package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The image groups of the equipment data block, and its ten map images.
 */
public final class MapData {
	public static Vector entries = new Vector();
	public static Image[] images = new Image[10];

	/**
	 * Keeps the given Vector itself.
	 */
	public static void load(Vector groups) {
		entries = groups;
	}

	// The template with that id in the given group and stage type, or null.
	public static Skill getIcon(byte groupType, byte stageType, short id) {
		for (int g = 0; g < entries.size(); g++) {
			ImageGroup group = (ImageGroup) entries.elementAt(g);
			if (group.type != groupType || group.entries == null) {
				continue;
			}
			for (int s = 0; s < group.entries.size(); s++) {
				Stage stage = (Stage) group.entries.elementAt(s);
				if (stage.type != stageType) {
					continue;
				}
				for (int k = 0; k < stage.skills.size(); k++) {
					Skill skill = (Skill) stage.skills.elementAt(k);
					if (skill.id == id) {
						return skill;
					}
				}
			}
		}
		return null;
	}
}
