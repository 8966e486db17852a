/*
 * Supplies the game's interface texts from static methods, each returning one constant string (or
 * a fresh array of them) written with Unicode escapes that the compiler turns into characters, so
 * the source itself stays ASCII.
 */
package app.game;

/**
 * The game's texts.
 */
public final class TextStrings {
	/**
	 * Returns the same text as getBackLabel and shopText; each is its own literal, so editing one
	 * leaves the others unchanged.
	 */
	public static String backLabel() {
		return "Tr\u1edf v\u1ec1";
	}

	/**
	 * Despite the similar name, this is a separate string from backLabel, not an alias of it.
	 */
	public static String backText() {
		return "Mua l\u01b0\u1ee3ng";
	}

	public static String getBackLabel() {
		return "Tr\u1edf v\u1ec1";
	}

	/**
	 * closeLabel, closeText and getCloseLabel return identical text, kept as three separate
	 * literals.
	 */
	public static String closeLabel() {
		return "\u0110\u00f3ng";
	}

	public static String closeText() {
		return "\u0110\u00f3ng";
	}

	public static String getCloseLabel() {
		return "\u0110\u00f3ng";
	}

	/**
	 * Same text as cancelText; cancelPrompt below returns a different string.
	 */
	public static String cancelLabel() {
		return "H\u1ee7y";
	}

	public static String cancelText() {
		return "H\u1ee7y";
	}

	public static String yesLabel() {
		return "\u0110\u1ed3ng \u00fd";
	}

	public static String selectLabel() {
		return "Ch\u1ecdn";
	}

	public static String getSelectLabel() {
		return "Ch\u1ecdn";
	}

	public static String confirmLabel() {
		return "X\u00e1c nh\u1eadn";
	}

	/**
	 * balanceText, moneyLabel and getCoinsLabel all return this one text.
	 */
	public static String balanceText() {
		return "T\u00e0i kho\u1ea3n";
	}

	public static String moneyLabel() {
		return "T\u00e0i kho\u1ea3n";
	}

	public static String getCoinsLabel() {
		return "T\u00e0i kho\u1ea3n";
	}

	/**
	 * unitText, primaryCurrency and getLevelLabel all return "xu"; buyPrimaryLabel and the fee
	 * line in UpgradeDialog repeat it as literals, so changing the unit here does not reach them.
	 */
	public static String unitText() {
		return "xu";
	}

	public static String primaryCurrency() {
		return "xu";
	}

	/**
	 * currencyText, secondaryCurrency and getSuffixLabel return identical text, which is also
	 * spelled out inside buySecondaryLabel.
	 */
	public static String currencyText() {
		return "l\u01b0\u1ee3ng";
	}

	public static String secondaryCurrency() {
		return "l\u01b0\u1ee3ng";
	}

	/**
	 * Despite its name it returns the primary currency text, the same as unitText.
	 */
	public static String getLevelLabel() {
		return "xu";
	}

	public static String getSuffixLabel() {
		return "l\u01b0\u1ee3ng";
	}

	public static String blockInviteLabel() {
		return "Ch\u1eb7n l\u1eddi m\u1eddi";
	}

	public static String drawRgbLabel() {
		return "V\u1ebd RGB";
	}

	public static String vibrateLabel() {
		return "Rung";
	}

	public static String soundLabel() {
		return "\u00c2m thanh";
	}

	public static String graphicLabel() {
		return "\u0110\u1ed3 h\u1ecda";
	}

	public static String graphicsLabel() {
		return "\u0110\u1ed3 h\u1ecda (Graphics)";
	}

	public static String optionsTitle() {
		return "C\u1ea5u h\u00ecnh";
	}

	public static String buyPrimaryLabel() {
		return "Mua b\u1eb1ng xu";
	}

	public static String buySecondaryLabel() {
		return "Mua b\u1eb1ng l\u01b0\u1ee3ng";
	}

	/**
	 * Returns a different string from cancelLabel and cancelText.
	 */
	public static String cancelPrompt() {
		return "\u0110ang g\u1eedi y\u00eau c\u1ea7u...";
	}

	public static String waitMessage() {
		return "Vui l\u00f2ng ch\u1edd...";
	}

	public static String connectingMessage() {
		return "\u0110ang k\u1ebft n\u1ed1i...";
	}

	public static String collectionTitle() {
		return "B\u1ed9 s\u01b0u t\u1eadp";
	}

	public static String itemsTitle() {
		return "V\u1eadt ph\u1ea9m";
	}

	public static String shopTitle() {
		return "C\u1eeda h\u00e0ng";
	}

	public static String getItemTitle() {
		return "H\u00e0nh trang";
	}

	/**
	 * countSuffix, getItemsLabel and unitLabel share this text; unlike days and levelSuffix it has
	 * no leading space, so a caller must add its own separator.
	 */
	public static String countSuffix() {
		return "c\u00e1i";
	}

	public static String getItemsLabel() {
		return "c\u00e1i";
	}

	public static String unitLabel() {
		return "c\u00e1i";
	}

	/**
	 * quantityTitle, getQuantityLabel and quantityPrompt return identical text.
	 */
	public static String quantityTitle() {
		return "S\u1ed1 l\u01b0\u1ee3ng";
	}

	public static String getQuantityLabel() {
		return "S\u1ed1 l\u01b0\u1ee3ng";
	}

	public static String quantityPrompt() {
		return "S\u1ed1 l\u01b0\u1ee3ng";
	}

	/**
	 * Starts with a space so it can be appended straight after a number: "3" + days() gives the
	 * digit, a space, then the word.
	 */
	public static String days() {
		return " ng\u00e0y";
	}

	public static String priceLabel() {
		return "Gi\u00e1";
	}

	public static String detailText() {
		return "Chi ti\u1ebft";
	}

	public static String drillLabel() {
		return "\u0110\u1ee5c l\u1ed7";
	}

	public static String emptyNameMessage() {
		return "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n";
	}

	public static String emptyPasswordMessage() {
		return "B\u1ea1n ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u";
	}

	public static String nameConfirmPrompt() {
		return "Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u";
	}

	public static String loginLabel() {
		return "\u0110\u0103ng nh\u1eadp";
	}

	public static String rememberLabel() {
		return "Nh\u1edb";
	}

	public static String forgetLabel() {
		return "Qu\u00ean";
	}

	public static String setupLabel() {
		return "Ti\u1ebfp";
	}

	public static String usernameLabel() {
		return "T\u00ean";
	}

	public static String passwordLabel() {
		return "M\u1eadt kh\u1ea9u";
	}

	public static String progressLabel() {
		return "\u0110ang t\u1ea3i";
	}

	public static String getCardTypeLabel() {
		return "M\u00e3 th\u1ebb";
	}

	public static String getSerialLabel() {
		return "S\u1ed1 seri";
	}

	public static String getErrorMessage() {
		return "C\u00f3 l\u1ed7i x\u1ea3y ra";
	}

	public static String getLinkConfirm() {
		return "M\u1edf trang n\u1ea1p ti\u1ec1n?";
	}

	public static String getTitleText() {
		return "N\u1ea1p ti\u1ec1n";
	}

	public static String getSubtitleText() {
		return "Ch\u1ecdn h\u00ecnh th\u1ee9c n\u1ea1p";
	}

	public static String getEquipLabel() {
		return "Trang b\u1ecb";
	}

	public static String getMenuLabel() {
		return "B\u00e1n";
	}

	public static String getUseLabel() {
		return "S\u1eed d\u1ee5ng";
	}

	/**
	 * Returns a different string from getUseLabel, which UseAction puts in its confirmation
	 * question.
	 */
	public static String useText() {
		return "Mua xu";
	}

	public static String playLabel() {
		return "Ch\u01a1i";
	}

	/**
	 * Same text as backLabel and getBackLabel.
	 */
	public static String shopText() {
		return "Tr\u1edf v\u1ec1";
	}

	public static String statusText() {
		return "Tr\u1ea1ng th\u00e1i";
	}

	/**
	 * Has a leading space, like days, for appending after a number.
	 */
	public static String levelSuffix() {
		return " c\u1ea5p";
	}

	public static String quitPrompt() {
		return "B\u1ea1n mu\u1ed1n tho\u00e1t tr\u1eadn?";
	}

	public static String quitStagePrompt() {
		return "B\u1ea1n mu\u1ed1n r\u1eddi m\u00e0n ch\u01a1i?";
	}

	public static String clearLabel() {
		return "X\u00f3a";
	}

	public static String passwordMismatch() {
		return "M\u1eadt kh\u1ea9u kh\u00f4ng kh\u1edbp";
	}

	public static String registerLabel() {
		return "\u0110\u0103ng k\u00fd";
	}

	public static String speedLabel() {
		return "T\u1ed1c \u0111\u1ed9 game";
	}

	/**
	 * Builds a new three-element array on each call, so a caller may change its copy without
	 * affecting later calls.
	 */
	public static String[] graphicNames() {
		return new String[] {"Cao", "Trung b\u00ecnh", "Th\u1ea5p"};
	}

	// One label per in-game item kind (ItemIcon).
	public static String[] itemNames() {
		// A new 39-element array on each call, indices 0 to 38; using a kind outside that range as
		// an index throws ArrayIndexOutOfBoundsException.
		return new String[] {"M\u00e1u", "N\u0103ng l\u01b0\u1ee3ng", "T\u0103ng t\u1ed1c", "Bay", "Khi\u00ean", "T\u00e0ng h\u00ecnh", "H\u1ed3i sinh", "\u0110\u1ed5i gi\u00f3", "Nh\u00e2n \u0111\u00f4i", "N\u1ed5 l\u1edbn", "\u0110\u00f3ng b\u0103ng", "\u0110\u1ed9c", "Thi\u00ean th\u1ea1ch", "S\u00e9t", "L\u1ed1c xo\u00e1y", "Bom", "T\u00ean l\u1eeda", "Khoan", "D\u1ecbch chuy\u1ec3n", "M\u01b0a t\u00ean", "L\u1eeda", "B\u0103ng", "Gi\u00f3", "\u0110\u00e1", "N\u01b0\u1edbc", "\u00c1nh s\u00e1ng", "B\u00f3ng t\u1ed1i", "Th\u1eddi gian", "Tr\u1ecdng l\u1ef1c", "T\u1eeb tr\u01b0\u1eddng", "H\u00fat m\u00e1u", "Ph\u1ea3n \u0111\u00f2n", "Ch\u00ed m\u1ea1ng", "N\u00e9 tr\u00e1nh", "Gi\u00e1p", "T\u1ea7m xa", "S\u1ee9c m\u1ea1nh", "May m\u1eafn", "Kinh nghi\u1ec7m"};
	}
}
