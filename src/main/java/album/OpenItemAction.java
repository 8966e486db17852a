/*
 * Shows a cancellable message, then sends the held item's name through the shared NetClient,
 * reading holder.item when it runs.
 */
package album;

public final class OpenItemAction implements Action {

    private ItemHolder holder;

    OpenItemAction(ItemHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        game.selnoVo3.MainCanvas.showCancel(Strings.getMessage());
        NetClient.getInstance().sendName(holder.item.name);
    }
}
