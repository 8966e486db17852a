/*
 * Holds the interface texts as methods that each return a literal, written with Unicode escapes
 * that the Java compiler turns into the accented characters, so the source stays ASCII. Several
 * texts can be reached under more than one method name, and callers use whichever name their
 * screen calls. Two methods build arrays instead: one of graphics level names and one of numbered
 * item names.
 */
package album;

/**
 * The texts the screens show.
 */
public final class Strings {

	public static String albumTitle() {
		return "B\u1ed9 s\u01b0u t\u1eadp";
	}

	public static String backLabel() {
		// backLabel, dismiss, getBackCaption and secondaryLabel return equal literals; Java
		// interns string literals, so all four give the same String object, yet each method has
		// its own literal, and changing this one leaves the others as they are.
		return "Tr\u1edf v\u1ec1";
	}

	public static String balanceLabel() {
		// Same text as getBalanceLabel; both return one interned literal.
		return "T\u00e0i s\u1ea3n";
	}

	public static String blockInviteLabel() {
		return "Ch\u1eb7n l\u1eddi m\u1eddi";
	}

	public static String cacheTitle() {
		return "C\u1eeda h\u00e0ng";
	}

	public static String cancelLabel() {
		return "H\u1ee7y";
	}

	public static String cardPinLabel() {
		return "M\u00e3 th\u1ebb";
	}

	public static String cardSerialLabel() {
		return "S\u1ed1 seri";
	}

	public static String closeLabel() {
		// Same text as closeMenuLabel, kept as a separate literal, so the two can be changed
		// apart.
		return "\u0110\u00f3ng";
	}

	public static String confirmLabel() {
		return "\u0110\u1ed3ng \u00fd";
	}

	public static String processingMessage() {
		return "\u0110ang x\u1eed l\u00fd...";
	}

	public static String connecting() {
		return "\u0110ang k\u1ebft n\u1ed1i...";
	}

	public static String costLabel() {
		// Same text as getPriceLabel.
		return "Gi\u00e1";
	}

	public static String detail() {
		return "Chi ti\u1ebft";
	}

	public static String dismiss() {
		return "Tr\u1edf v\u1ec1";
	}

	public static String drawRgbLabel() {
		return "Hi\u1ec7u \u1ee9ng m\u00e0u";
	}

	public static String emptyUserMessage() {
		return "Ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n";
	}

	public static String daysUnit() {
		// Same text as getDaysUnit.
		return "ng\u00e0y";
	}

	public static String getCurrency() {
		// getCurrency, primaryCurrency and primaryUnit all return this same literal.
		return "xu";
	}

	public static String getDaysUnit() {
		return "ng\u00e0y";
	}

	public static String getBuyXuCaption() {
		return "Mua xu";
	}

	public static String getMessage() {
		// SellAction shows this text in an info dialog before it sends the buy request;
		// waitMessage returns an equal literal.
		return "Vui l\u00f2ng ch\u1edd...";
	}

	public static String getPriceLabel() {
		return "Gi\u00e1";
	}

	public static String getBuyLuongCaption() {
		return "Mua l\u01b0\u1ee3ng";
	}

	public static String getBalanceLabel() {
		return "T\u00e0i s\u1ea3n";
	}

	public static String getTitle() {
		return "Trang b\u1ecb";
	}

	public static String getUnit() {
		// Same text as secondaryCurrency and secondaryUnit.
		return "l\u01b0\u1ee3ng";
	}

	public static String getBackCaption() {
		return "Tr\u1edf v\u1ec1";
	}

	public static String graphicQuality() {
		// Same text as graphicsLabel.
		return "\u0110\u1ed3 h\u1ecda";
	}

	public static String graphicsLabel() {
		return "\u0110\u1ed3 h\u1ecda";
	}

	public static String inventoryTitle() {
		return "H\u00e0nh trang";
	}

	public static String itemInfoLabel() {
		return "Th\u00f4ng tin";
	}

	public static String loading() {
		return "\u0110ang t\u1ea3i";
	}

	public static String login() {
		return "\u0110\u0103ng nh\u1eadp";
	}

	public static String menuLabel() {
		return "Menu";
	}

	public static String closeMenuLabel() {
		return "\u0110\u00f3ng";
	}

	public static String emptyPasswordMessage() {
		return "Ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u";
	}

	public static String openLinkPrompt() {
		return "M\u1edf trang n\u1ea1p ti\u1ec1n?";
	}

	public static String optionsTitle() {
		return "C\u00e0i \u0111\u1eb7t";
	}

	public static String password() {
		return "M\u1eadt kh\u1ea9u";
	}

	public static String paymentHint() {
		return "Ch\u1ecdn c\u00e1ch n\u1ea1p ti\u1ec1n";
	}

	public static String paymentTitle() {
		return "N\u1ea1p ti\u1ec1n";
	}

	public static String primaryCurrency() {
		return "xu";
	}

	public static String primaryLabel() {
		return "\u0110\u1ee5c";
	}

	public static String primaryUnit() {
		return "xu";
	}

	public static String punchLabel() {
		// Same text as punchItemLabel.
		return "\u0110\u1ee5c l\u1ed7";
	}

	public static String quantityTitle() {
		return "S\u1ed1 l\u01b0\u1ee3ng";
	}

	public static String quantityUnit() {
		return "c\u00e1i";
	}

	public static String remember() {
		return "Nh\u1edb";
	}

	public static String rememberOn() {
		return "\u0110\u00e3 nh\u1edb";
	}

	public static String buyLuongLabel() {
		return "Mua l\u01b0\u1ee3ng";
	}

	public static String repeatPasswordMessage() {
		return "Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u";
	}

	public static String secondaryCurrency() {
		return "l\u01b0\u1ee3ng";
	}

	public static String secondaryLabel() {
		return "Tr\u1edf v\u1ec1";
	}

	public static String secondaryUnit() {
		return "l\u01b0\u1ee3ng";
	}

	public static String select() {
		// ServerListAction puts this label on the centre button of the server picker; selectLabel
		// returns an equal literal.
		return "Ch\u1ecdn";
	}

	public static String selectLabel() {
		return "Ch\u1ecdn";
	}

	public static String selectedMessage() {
		return "\u0110\u00e3 ch\u1ecdn b\u1ea3n \u0111\u1ed3";
	}

	public static String sound() {
		// Same text as soundLabel.
		return "\u00c2m thanh";
	}

	public static String soundLabel() {
		return "\u00c2m thanh";
	}

	public static String startLabel() {
		return "B\u1eaft \u0111\u1ea7u";
	}

	public static String statName1() {
		// statName1 through statName5 are five separate methods rather than an array, so each stat
		// name is fetched by its own call.
		return "T\u1ea5n c\u00f4ng";
	}

	public static String statName2() {
		return "Ph\u00f2ng th\u1ee7";
	}

	public static String statName3() {
		return "May m\u1eafn";
	}

	public static String statName4() {
		return "Kh\u00e9o l\u00e9o";
	}

	public static String statName5() {
		return "Th\u1ec3 l\u1ef1c";
	}

	public static String statsLabel() {
		return "Ch\u1ec9 s\u1ed1";
	}

	public static String punchItemLabel() {
		return "\u0110\u1ee5c l\u1ed7";
	}

	public static String buyXuLabel() {
		// Same text as getBuyXuCaption; buyLuongLabel likewise matches getBuyLuongCaption.
		return "Mua xu";
	}

	public static String username() {
		return "T\u00e0i kho\u1ea3n";
	}

	public static String vibrateLabel() {
		return "Rung";
	}

	public static String waitMessage() {
		return "Vui l\u00f2ng ch\u1edd...";
	}

	public static String waiting() {
		return "\u0110ang ch\u1edd...";
	}

	public static String confirmPlay() {
		return "Ti\u1ebfp t\u1ee5c ch\u01a1i?";
	}

	public static String confirmMenu() {
		return "V\u1ec1 trang ch\u00ednh?";
	}

	public static String mismatchMessage() {
		return "M\u1eadt kh\u1ea9u kh\u00f4ng kh\u1edbp";
	}

	public static String serverLabel() {
		return "Ch\u1ecdn m\u00e1y ch\u1ee7";
	}

	public static String registerLabel() {
		return "\u0110\u0103ng k\u00fd";
	}

	public static String speedLabel() {
		return "T\u1ed1c \u0111\u1ed9 game";
	}

	public static String homeTitle() {
		return "Trang ch\u1ee7";
	}

	public static String mapTitle() {
		return "Ch\u1ecdn b\u1ea3n \u0111\u1ed3";
	}

	public static String continueLabel() {
		return "Ti\u1ebfp t\u1ee5c";
	}

	public static String useItemLabel() {
		return "D\u00f9ng";
	}

	public static String askLabel() {
		return "H\u1ecfi gi\u00e1";
	}

	public static String pickLabel() {
		return "Ch\u1ecdn v\u1eadt ph\u1ea9m";
	}

	public static String refreshLabel() {
		return "L\u00e0m m\u1edbi";
	}

	public static String emptyListMessage() {
		// ScreenUpdater shows this when the equipment shop list holds no item whose owner id is
		// the player's id, and only if the home screen asked for that list.
		return "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0o";
	}

	public static String connectFailed() {
		return "Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c m\u00e1y ch\u1ee7";
	}

	public static String connectionLost() {
		return "M\u1ea5t k\u1ebft n\u1ed1i m\u00e1y ch\u1ee7";
	}

	public static String lackingCards() {
		return "Ch\u01b0a \u0111\u1ee7 th\u1ebb!";
	}

	public static String[] graphicLevelNames() {
		// Builds a new three-entry array on every call, so a caller that edits or reorders it does
		// not affect later calls.
		return new String[] { "Cao", "Trung b\u00ecnh", "Th\u1ea5p" };
	}

	/** Names of the 39 battle items, by item id. */
	public static String[] itemLabels() {
		// A new array of 39 labels is built on every call, one per item id from 0 to 38.
		String[] labels = new String[39];
		for (int i = 0; i < labels.length; i++) {
			// Each label is the fixed prefix plus i + 1, so id 0 reads 1 and id 38 reads 39.
			labels[i] = "V\u1eadt ph\u1ea9m " + (i + 1);
		}
		return labels;
	}
}
