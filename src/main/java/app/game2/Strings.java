/*
 * Each method returns one fixed text for the screens, or builds a new array of texts on every
 * call. Nothing is cached or changed here. Because every single-text method returns a String
 * literal, repeated calls give the same String instance.
 */
package app.game2;

/**
 * The texts that the screens show.
 */
public final class Strings {
    public static String okText() { return "OK"; }
    public static String cancelLabel() { return "H\u1ee7y"; }
    public static String backLabel() { return "Tr\u1edf l\u1ea1i"; }
    public static String closeLabel() { return "\u0110\u00f3ng"; }
    public static String selectLabel() { return "Ch\u1ecdn"; }
    public static String menuLabel() { return "Menu"; }
    public static String detailLabel() { return "Chi ti\u1ebft"; }
    public static String buyXuLabel() { return "Mua xu"; }
    public static String buyLuongLabel() { return "Mua l\u01b0\u1ee3ng"; }
    public static String buyLabel() { return "Mua"; }
    public static String useLabel() { return "S\u1eed d\u1ee5ng"; }
    public static String itemsLabel() { return "V\u1eadt ph\u1ea9m"; }
    public static String punchLabel() { return "\u0110\u1ee5c l\u1ed7"; }
    public static String priceLabel() { return "Gi\u00e1"; }
    public static String moneyLabel() { return "Ti\u1ec1n"; }
    /**
     * These are the two currency unit words. Unlike daysUnit they have no leading space, so a
     * caller adds its own separator between the amount and the unit.
     */
    public static String currencyUnit() { return "xu"; }
    public static String secondCurrencyUnit() { return "l\u01b0\u1ee3ng"; }
    /**
     * The leading space lets this follow a number directly: "30" + daysUnit() gives the digits, a
     * space, then the word.
     */
    public static String daysUnit() { return " ng\u00e0y"; }
    public static String countUnit() { return "c\u00e1i"; }
    public static String quantityTitle() { return "Ch\u1ecdn s\u1ed1 l\u01b0\u1ee3ng"; }
    public static String shopTitle() { return "C\u1eeda h\u00e0ng"; }
    public static String classShopTitle() { return "Trang b\u1ecb"; }
    public static String mapTitle() { return "Ch\u1ecdn b\u1ea3n \u0111\u1ed3"; }
    public static String noClassItemsText() { return "Ch\u01b0a c\u00f3 trang b\u1ecb cho l\u1edbp c\u1ee7a b\u1ea1n"; }
    public static String inventoryTitle() { return "H\u00e0nh trang"; }
    public static String collectionTitle() { return "B\u1ed9 s\u01b0u t\u1eadp"; }
    public static String optionsTitle() { return "C\u00e0i \u0111\u1eb7t"; }
    /**
     * The title and subtitle of the top-up list.
     */
    public static String listTitle() { return "N\u1ea1p ti\u1ec1n"; }
    public static String listSubtitle() { return "Ch\u1ecdn h\u00ecnh th\u1ee9c n\u1ea1p"; }
    public static String bonusStatsTitle() { return "Ch\u1ec9 s\u1ed1 c\u1ed9ng th\u00eam"; }
    public static String soundLabel() { return "\u00c2m thanh"; }
    public static String vibrateLabel() { return "Rung"; }
    public static String graphicLabel() { return "\u0110\u1ed3 h\u1ecda"; }
    public static String drawRgbLabel() { return "V\u1ebd RGB"; }
    public static String blockInviteLabel() { return "Ch\u1eb7n l\u1eddi m\u1eddi"; }
    /**
     * Each call builds a new three-entry array, so a caller may change its copy without affecting
     * later calls. The valid indexes are 0 to 2.
     */
    public static String[] graphicNames() { return new String[]{"Th\u1ea5p", "Trung b\u00ecnh", "Cao"}; }
    /**
     * There are five stat names, numbered 0 to 4. Each has its own method rather than sharing an
     * array, so no index can fall out of range.
     */
    public static String statName0() { return "S\u1ee9c m\u1ea1nh"; }
    public static String statName1() { return "Ph\u00f2ng th\u1ee7"; }
    public static String statName2() { return "May m\u1eafn"; }
    public static String statName3() { return "Nhanh nh\u1eb9n"; }
    public static String statName4() { return "Sinh l\u1ef1c"; }
    /**
     * These are the texts for a login user name field or password field left empty.
     */
    public static String emptyUserText() { return "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean \u0111\u0103ng nh\u1eadp"; }
    public static String emptyPassText() { return "B\u1ea1n ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u"; }
    public static String submitText() { return "Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u"; }
    public static String openLinkPrompt() { return "M\u1edf trang web?"; }
    /**
     * The two field labels of the card top-up form.
     */
    public static String topUpFieldLabel() { return "S\u1ed1 seri"; }
    public static String topUpCodeLabel() { return "M\u00e3 th\u1ebb"; }
    /**
     * This text and the loading texts below end in three dots as part of the literal, so callers
     * should not add their own.
     */
    public static String selectPrompt() { return "\u0110ang ch\u1ecdn b\u1ea3n \u0111\u1ed3..."; }
    public static String selectedMessage() { return "\u0110\u00e3 ch\u1ecdn b\u1ea3n \u0111\u1ed3"; }
    public static String stagePrompt() { return "R\u1eddi tr\u1eadn \u0111\u1ea5u?"; }
    public static String specialStagePrompt() { return "R\u1eddi m\u00e0n \u0111\u1eb7c bi\u1ec7t?"; }
    public static String loginLabel() { return "\u0110\u0103ng nh\u1eadp"; }
    public static String rememberLabel() { return "Nh\u1edb"; }
    public static String forgetLabel() { return "Qu\u00ean"; }
    public static String registerLabel() { return "\u0110\u0103ng k\u00fd"; }
    public static String usernameLabel() { return "T\u00ean"; }
    public static String passwordLabel() { return "M\u1eadt kh\u1ea9u"; }
    public static String deleteLabel() { return "X\u00f3a"; }
    public static String connectingMessage() { return "\u0110ang k\u1ebft n\u1ed1i..."; }
    public static String waitMessage() { return "Vui l\u00f2ng ch\u1edd..."; }
    public static String progressLabel() { return "\u0110ang t\u1ea3i d\u1eef li\u1ec7u"; }
    public static String passMismatchText() { return "M\u1eadt kh\u1ea9u kh\u00f4ng kh\u1edbp"; }

    /**
     * Builds 41 generic names from one shared prefix and a 1-based number. Index 0 holds the
     * prefix followed by " 1", and index 40 holds the prefix followed by " 41".
     */
    public static String[] itemNames() {
        // The count of 41 is fixed here, so any index at or past 41 is outside the returned array.
        String[] names = new String[41];
        for (int i = 0; i < names.length; i++) {
            // Adding 1 makes the shown numbers start at 1 while the array index starts at 0. Each
            // call allocates all 41 strings again.
            names[i] = "V\u1eadt ph\u1ea9m " + (i + 1);
        }
        return names;
    }
}
