package app.collect;

/**
 * The stages of a match, by Profile.stageIndex.
 */
public final class Stages {
	/**
	 * There is only one entry, so any stageIndex above 0 has no stage.
	 */
	public static PlayerData[] stages = {new PlayerData()};
}
