/*
 * Returns the fixed texts shown on screens and dialogs. Several methods return the same text
 * (select and selectLabel, backLabel and backText, waitText and pleaseWait, balanceLabel and
 * goldLabel, the currency and unit pairs, the three amount titles), so each can be changed without
 * touching the other's callers. itemNames builds a numbered name for every item kind.
 */
package game;

/**
 * The texts of the game's screens and dialogs.
 */
public final class Strings {
    /**
     * Equal to selectLabel, as cancel is to cancelLabel; they are separate methods, so editing one
     * leaves the other as is.
     */
    public static String select() { return "Chọn"; }
    public static String cancel() { return "Hủy"; }
    public static String ok() { return "Đồng ý"; }
    public static String selectLabel() { return "Chọn"; }
    public static String cancelLabel() { return "Hủy"; }
    public static String closeLabel() { return "Đóng"; }
    public static String backLabel() { return "Trở về"; }
    public static String backText() { return "Trở về"; }
    public static String confirmLabel() { return "Tiếp"; }
    public static String detailLabel() { return "Chi tiết"; }
    /**
     * The two buy labels contain the words that primaryCurrency and secondaryCurrency return, so
     * changing a currency name means changing its label too.
     */
    public static String primaryBuyLabel() { return "Mua bằng xu"; }
    public static String secondaryBuyLabel() { return "Mua bằng lượng"; }
    public static String sellLabel() { return "Bán"; }
    public static String useLabel() { return "Dùng"; }
    public static String connectionLost() { return "Mất kết nối với máy chủ"; }
    public static String homeTitle() { return "Trang chủ"; }
    public static String pickItemsLabel() { return "Chọn vật phẩm"; }
    public static String rememberLabel() { return "Nhớ"; }
    public static String forgetLabel() { return "Quên"; }
    public static String usernameLabel() { return "Tên"; }
    public static String passwordLabel() { return "Mật khẩu"; }
    public static String graphicsTitle() { return "Đồ họa"; }
    public static String volumeTitle() { return "Âm lượng"; }
    public static String loadingText() { return "Đang tải dữ liệu"; }
    public static String connectingText() { return "Đang kết nối..."; }
    public static String waitText() { return "Xin chờ..."; }
    public static String pleaseWait() { return "Xin chờ..."; }
    public static String confirmText() { return "Đang gửi yêu cầu..."; }
    public static String openLinkPrompt() { return "Trang nạp tiền sẽ được mở."; }
    public static String cardCodeLabel() { return "Mã thẻ"; }
    public static String cardSerialLabel() { return "Số seri"; }
    public static String equipmentShopTitle() { return "Cửa hàng trang bị"; }
    public static String itemScreenTitle() { return "Cửa hàng vật phẩm"; }
    public static String inventoryTitle() { return "Hành trang"; }
    public static String collectionTitle() { return "Bộ sưu tập"; }
    public static String offerListTitle() { return "Nạp tiền"; }
    public static String abilityTitle() { return "Tiềm năng"; }
    public static String pointsLabel() { return "Điểm"; }
    public static String sureText() { return "Bạn chắc chứ?"; }
    public static String offerListHeader() { return "Chọn hình thức nạp"; }
    public static String playScreenTitle() { return "Bạn muốn rời màn chơi?"; }
    public static String menuScreenTitle() { return "Thoát về màn hình đăng nhập?"; }
    public static String priceLabel() { return "Giá"; }
    public static String balanceLabel() { return "Tài khoản"; }
    public static String goldLabel() { return "Tài khoản"; }
    public static String primaryCurrency() { return "xu"; }
    public static String goldSuffix() { return "xu"; }
    public static String secondaryCurrency() { return "lượng"; }
    public static String gemsSuffix() { return "lượng"; }
    /**
     * Starts with a space so it can follow a number directly, as in 7 + durationUnit() giving "7
     * ngày"; daysSuffix does the same.
     */
    public static String durationUnit() { return " ngày"; }
    public static String daysSuffix() { return " ngày"; }
    public static String quantityTitle() { return "Chọn số lượng"; }
    public static String chooseAmountLabel() { return "Chọn số lượng"; }
    public static String amountTitle() { return "Chọn số lượng"; }
    public static String quantityUnit() { return "cái"; }
    public static String itemsUnit() { return "cái"; }
    public static String amountUnit() { return "cái"; }
    public static String bonusStatsTitle() { return "Chỉ số cộng thêm"; }
    /**
     * The five stat names are in the order that ShopItem.getInfo reads values 0 to 4, so
     * reordering them relabels every item's stats.
     */
    public static String firstStatName() { return "Sức mạnh"; }
    public static String secondStatName() { return "Phòng thủ"; }
    public static String thirdStatName() { return "May mắn"; }
    public static String fourthStatName() { return "Nhanh nhẹn"; }
    public static String fifthStatName() { return "Đồng đội"; }

    /** The names of the item kinds, by ItemKind type (0..38). */
    public static String[] itemNames() {
        // Thirty-nine entries cover ItemKind types 0 to 38, and a new array is made on each call,
        // so a caller may change it freely.
        String[] names = new String[39];
        for (int i = 0; i < names.length; i++) {
            // The parentheses make i + 1 a sum: index 0 gives "Vật phẩm 1", where without them it
            // would read "Vật phẩm 01".
            names[i] = "Vật phẩm " + (i + 1);
        }
        return names;
    }
}
