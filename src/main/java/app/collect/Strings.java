/*
 * Returns the fixed Vietnamese texts of the screens, each method a single literal, plus a
 * generated list of item names. Several methods return the same text under different names, so
 * editing one leaves the others unchanged. Callers such as the equipment shop join some of these
 * texts with numbers, which is why a few of them start with a space.
 */
package app.collect;

/**
 * The texts of the screens.
 */
public final class Strings {
	/**
	 * The five ability labels hold the same texts, in the same order, as firstStatName through
	 * fifthStatName; the two sets are separate literals and must be edited together to stay
	 * matched.
	 */
	public static String abilityLabel0() {
		return "Sức mạnh";
	}

	public static String abilityLabel1() {
		return "Phòng thủ";
	}

	public static String abilityLabel2() {
		return "Máu";
	}

	public static String abilityLabel3() {
		return "May mắn";
	}

	public static String abilityLabel4() {
		return "Nhanh nhẹn";
	}

	/**
	 * backLabel, backText, getBackLabel and reloadLabel all return this same text.
	 */
	public static String backLabel() {
		return "Trở về";
	}

	public static String backText() {
		return "Trở về";
	}

	public static String cancelText() {
		return "Hủy";
	}

	public static String cardCodeText() {
		return "Mã thẻ";
	}

	public static String cardSerialText() {
		return "Số seri";
	}

	public static String close() {
		return "Đóng";
	}

	public static String closeText() {
		return "Đóng";
	}

	/**
	 * A bare unit word; getSeparator holds the same word with a leading space.
	 */
	public static String coinUnitText() {
		return "xu";
	}

	public static String collectionTitle() {
		return "Bộ sưu tập";
	}

	public static String connecting() {
		return "Đang kết nối...";
	}

	public static String copyPrefix() {
		return "Sao chép";
	}

	public static String detailLabel() {
		return "Chi tiết";
	}

	public static String disconnected() {
		return "Mất kết nối";
	}

	public static String drill() {
		return "Đục lỗ";
	}

	public static String editText() {
		return "Sửa";
	}

	public static String emptyNameText() {
		return "Chưa nhập tên";
	}

	public static String equipTitleText() {
		return "Trang bị";
	}

	public static String enterPassword() {
		return "Hãy nhập mật khẩu";
	}

	public static String enterUsername() {
		return "Hãy nhập tên tài khoản";
	}

	public static String firstStatName() {
		return "Sức mạnh";
	}

	public static String secondStatName() {
		return "Phòng thủ";
	}

	public static String thirdStatName() {
		return "Máu";
	}

	public static String fourthStatName() {
		return "May mắn";
	}

	public static String fifthStatName() {
		return "Nhanh nhẹn";
	}

	public static String forget() {
		return "Quên";
	}

	/**
	 * Same word as getCountSuffix, which the equipment shop puts after the gem amount.
	 */
	public static String gemUnitText() {
		return "lượng";
	}

	public static String getBagLabel() {
		return "Tài sản";
	}

	public static String getCancelLabel() {
		return "Hủy";
	}

	public static String getCloseLabel() {
		return "Đóng";
	}

	public static String getCountPrompt() {
		return "Số lượng";
	}

	public static String getCountSuffix() {
		return "lượng";
	}

	public static String getBackLabel() {
		return "Trở về";
	}

	public static String getItemLabel() {
		return "Giá";
	}

	public static String getLeaveMessage() {
		return "Bạn có muốn rời trận?";
	}

	public static String getMenuLabel() {
		return "Menu";
	}

	public static String getMenuMessage() {
		return "Bạn có muốn về menu?";
	}

	public static String getQuantityTitle() {
		return "Số lượng";
	}

	public static String getSelectLabel() {
		return "Chọn";
	}

	public static String getBuyLuongLabel() {
		return "Mua lượng";
	}

	/**
	 * The leading space separates this word from the number before it. The equipment shop builds
	 * its price line as label, ": ", price, then this text, so a price of 100 gives "Giá: 100 xu".
	 */
	public static String getSeparator() {
		return " xu";
	}

	public static String getTimesLabel() {
		return "lần";
	}

	public static String getTitle() {
		return "Cửa hàng";
	}

	/**
	 * Also starts with a space, so a cost of 30 makes the shop write "(30 ngày)" after the price.
	 */
	public static String getUnitSuffix() {
		return " ngày";
	}

	public static String getUnitText() {
		return "cái";
	}

	public static String getBuyXuLabel() {
		return "Mua xu";
	}

	public static String graphicQuality() {
		return "Đồ họa";
	}

	public static String infoText() {
		return "Thông tin";
	}

	public static String inputPrompt() {
		return "Nhập số";
	}

	public static String inventoryTitleText() {
		return "Hành trang";
	}

	public static String itemActionText() {
		return "Đục lỗ";
	}

	public static String loading() {
		return "Đang tải";
	}

	/**
	 * The text is a registration prompt to re-enter the password, whatever the method name says.
	 */
	public static String loggingIn() {
		return "Đăng ký: nhập lại mật khẩu";
	}

	public static String login() {
		return "Đăng nhập";
	}

	public static String menuActionText() {
		return "Dùng";
	}

	public static String moneyText() {
		return "Tài sản";
	}

	public static String no() {
		return "Không";
	}

	public static String newAccountText() {
		return "Tài khoản mới";
	}

	public static String noLabel() {
		return "Không";
	}

	public static String noticeText() {
		return "Xin chờ...";
	}

	public static String okText() {
		return "OK";
	}

	public static String openLinkText() {
		return "Mở trang nạp tiền?";
	}

	public static String password() {
		return "Mật khẩu";
	}

	/**
	 * noticeText and waitText return the same text; SetValuesAction shows this one while
	 * registering.
	 */
	public static String pleaseWait() {
		return "Xin chờ...";
	}

	public static String quantityTitleText() {
		return "Số lượng";
	}

	public static String quantityUnitText() {
		return "cái";
	}

	public static String register() {
		return "Đăng ký";
	}

	public static String reloadLabel() {
		return "Trở về";
	}

	public static String remember() {
		return "Nhớ";
	}

	/**
	 * select, selectLabel, selectText and getSelectLabel all return this text.
	 */
	public static String select() {
		return "Chọn";
	}

	public static String selectLabel() {
		return "Chọn";
	}

	public static String selectText() {
		return "Chọn";
	}

	public static String serverText() {
		return "Máy chủ";
	}

	public static String speedText() {
		return "Tốc độ game";
	}

	public static String statsTitle() {
		return "Chỉ số";
	}

	public static String topupHintText() {
		return "Chọn hình thức nạp";
	}

	public static String topupTitleText() {
		return "Nạp tiền";
	}

	public static String upText() {
		return "Cộng";
	}

	public static String username() {
		return "Tài khoản";
	}

	public static String volume() {
		return "Âm lượng";
	}

	public static String waitText() {
		return "Xin chờ...";
	}

	public static String warningText() {
		return "Bạn chắc chứ?";
	}

	/**
	 * yes and yesLabel, like no and noLabel, are two methods with the same text.
	 */
	public static String yes() {
		return "Có";
	}

	public static String yesLabel() {
		return "Có";
	}

	/**
	 * The names of the item ids of ItemIcon, by id.
	 */
	public static String[] getItemNames() {
		// Forty-one names, for ids 0 to 40; id 7 gets "Vật phẩm 7".
		String[] names = new String[41];
		for (int i = 0; i < names.length; i++) {
			names[i] = "Vật phẩm " + i;
		}
		// A fresh array is built on every call, so a caller that changes it affects no other
		// caller.
		return names;
	}
}
