package album;

/**
 * One of the two player poses.
 */
public final class Pose {

	public static Pose first;
	public static Pose second;
	/**
	 * Tells the two poses apart; set once when the pose is made.
	 */
	public final int index;

	public Pose(int index) {
		this.index = index;
	}
}
