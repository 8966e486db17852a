package app.game2;

/**
 * Chooses the selected map of the map grid.
 */
public final class ListSelectAction implements Callback {
    private final SlotListScreen list;

    ListSelectAction(SlotListScreen list) {
        this.list = list;
    }

    public final void perform() {
        // All selection logic is in SlotListScreen.onSelect.
        list.onSelect();
    }
}
