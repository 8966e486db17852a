package unnamed;

/**
 * The labels that the canvas draws.
 */
public final class Texts {

	/**
	 * The labels are fixed strings, with no locale lookup.
	 */
	public static String select() {
		return "Chọn";
	}

	public static String back() {
		return "Trở về";
	}

	public static String yes() {
		return "Có";
	}
}
