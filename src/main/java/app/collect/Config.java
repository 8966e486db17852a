package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * The settings of the setup pages in the record store: speed, graphics quality and volume.
 */
public final class Config {
	public static final Config instance = new Config();

	public final void load() {
		Profile.graphicQuality = (byte) Format.readInt("graphic");
		// A stored -1 counts as unset and falls back to 0.
		if (Profile.graphicQuality == -1) {
			Profile.graphicQuality = 0;
		}
	}

	public final void save() {
		Format.writeInt("speed", GameCanvas.speedSetting);
		Format.writeInt("graphic", Profile.graphicQuality);
		// Boot.init reads this key back as the volume.
		Format.writeInt("sound", LoginScreen.volumeLevel);
	}
}
