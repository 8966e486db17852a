package app.collect;

/**
 * OK button of the quantity popup. It commits quantity through commitDetail.
 */
public final class ConfirmAction2 implements Action4 {
	private final ItemListMenu menu;
	private ConfirmAction2(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
		menu.commitDetail();
	}
	ConfirmAction2(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
