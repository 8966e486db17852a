/*
 * Dialog for punching a new slot into one equipment item. setTarget resets all state and loads the
 * item, and configure supplies the costs, success rate, slot cap and item requirements.
 * refreshButtons picks the buttons from the current phase: none while animating, OK while a result
 * shows, a primary and secondary pair while confirming, and otherwise close, plus punch when a
 * slot is free and a cost is set. The action classes move the dialog between phases through the
 * static accessors. update ends the animation once both 100 ticks and the server answer from
 * setResult have arrived, then shows the result and asks the server for fresh lists.
 */
package album;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.selnoVo3.MainCanvas;

/**
 * Punch slot menu.
 * Shows item info, the slot count, the punch grid and the punch costs.
 */
public final class SlotPunchMenu extends BaseDialog {

	/**
	 * Single shared dialog, created in initStatics and set to null by clearStatics.
	 */
	public static SlotPunchMenu instance;

	private Equipment target;
	/**
	 * Length of the target's slots array, kept in step when a punch succeeds.
	 */
	private int openedSlots;
	/**
	 * Slot cap; stays 3 until configure sets it.
	 */
	private int maxSlots = 3;
	private ItemRequirement[] requirements;
	/**
	 * Both costs at zero means no punch button is offered and paint shows the loading text.
	 */
	private int coinCost = 0;
	private int gemCost = 0;
	private double successRate = 0;

	private final StatsPanel infoPanel = new StatsPanel();
	private final SlotGrid slotGrid = new SlotGrid();

	private final MessageBox confirmDialog = new MessageBox();
	private final MessageBox resultDialog = new MessageBox();
	private boolean confirmShown = false;
	private boolean resultShown = false;
	private boolean animating = false;
	private int animTick = 0;
	/**
	 * Server answer held for the animation; while null the animation keeps running past 100 ticks.
	 */
	private Boolean pendingResult = null;

	/**
	 * Per-light colour and size for the border animation; the length of sizes sets the number of
	 * lights, 6.
	 */
	private static int[] colors;
	private static int[] sizes;

	static {
		Static.regClass(45);
		initStatics();
	}

	public SlotPunchMenu() {
		slotGrid.setPainter(new PunchAnimationPainter(this));
	}

	public final void setTarget(Equipment item) {
		target = item;
		confirmShown = false;
		resultShown = false;
		animating = false;
		animTick = 0;
		pendingResult = null;
		confirmDialog.clear();
		resultDialog.clear();
		// A null item clears only the phase state; the previous slot count, panel and grid stay as
		// they were.
		if (item != null) {
			openedSlots = item.slots != null ? item.slots.length : 0;
			infoPanel.setItem(item, Font.normal);
			slotGrid.setItem(item, maxSlots);
		}
		refreshButtons();
	}

	public final void configure(int coin, int gem, double rate, int max, ItemRequirement[] reqs) {
		coinCost = coin;
		gemCost = gem;
		successRate = rate;
		maxSlots = max;
		requirements = reqs;
		// Rebuilds the grid so it shows the new cap.
		slotGrid.setItem(target, maxSlots);
		refreshButtons();
	}

	private void refreshButtons() {
		if (animating) {
			leftButton = null;
			centerButton = null;
			rightButton = null;
			return;
		}

		if (resultShown) {
			leftButton = null;
			centerButton = new Button("OK", new CancelPunchAction(this));
			rightButton = null;
			return;
		}

		// update calls this every frame, so the buttons always follow the current flags.
		boolean hasCost = coinCost > 0 || gemCost > 0;

		if (confirmShown) {
			leftButton = new Button(Strings.primaryLabel(), new PunchRequirementAction(this));
			centerButton = null;
			rightButton = new Button(Strings.secondaryLabel(), new ConfirmPunchAction(this));
			return;
		}

		rightButton = new Button(Strings.closeLabel(), new ClosePunchAction());
		// e.g. 2 of 3 slots opened with a coin cost shows the punch button, while 3 of 3, or no
		// cost set yet, does not.
		if (target != null && openedSlots < maxSlots && hasCost) {
			centerButton = new Button(Strings.punchLabel(), new PromptPunchAction(this));
		} else {
			centerButton = null;
		}
		leftButton = null;
	}

	// Accessors used by the punch actions

	public final Equipment getTarget() {
		return target;
	}

	public final int getCoinCost() {
		return coinCost;
	}

	public final int getGemCost() {
		return gemCost;
	}

	public final ItemRequirement[] getRequirements() {
		return requirements;
	}

	/** Start the punch animation once the punch request has been sent */
	public final void startPunch() {
		animating = true;
		animTick = 0;
		pendingResult = null;
		slotGrid.setOpened(openedSlots);
		refreshButtons();
	}

	/** Store the server result, shown when the animation ends */
	public final void setResult(boolean success, String message) {
		// This may arrive before or after the 100 ticks; a message set here is kept, since update
		// uses its default texts only when the box has no text.
		pendingResult = new Boolean(success);
		resultDialog.setText(message);
	}

	/**
	 * Returns the quantity of the first owned entry with that id, or 0 when the list is null or
	 * has no match; later entries with the same id are not added.
	 */
	private static int countOwned(int itemId) {
		if (OwnedItems.items == null)
			return 0;
		for (int i = 0; i < OwnedItems.items.size(); i++) {
			Equipment e = (Equipment) OwnedItems.items.elementAt(i);
			if (e.owned && e.itemId == itemId)
				return e.quantity;
		}
		return 0;
	}

	private void drawRequirements(Graphics g, int cx, int startY) {
		if (requirements == null || requirements.length == 0)
			return;

		int count = requirements.length;
		int itemSize = 18;
		int gap = 4;
		// Centres a row of 18-pixel boxes 4 pixels apart; e.g. 3 items span 3 * 18 + 2 * 4 = 62
		// pixels, starting 31 left of cx.
		int totalW = count * itemSize + (count - 1) * gap;
		int sx = cx - totalW / 2;

		for (int i = 0; i < count; i++) {
			ItemRequirement req = requirements[i];
			int ix = sx + i * (itemSize + gap);
			int iy = startY;

			int owned = countOwned(req.getId());
			int need = req.getCount();

			// Draw icon box
			g.setColor(0xFFDB49);
			g.fillRect(ix, iy, itemSize, itemSize);
			g.setColor(0x24496D);
			g.drawRect(ix, iy, itemSize - 1, itemSize - 1);

			// Draw icon from cache, or request it
			int id = req.getId();
			if (ImageCache.contains(id)) {
				Image icon = ImageCache.get(id);
				if (icon != null)
					g.drawImage(icon, ix + itemSize / 2, iy + itemSize / 2, 3);
			} else {
				// An icon missing from the cache is requested again on every paint until it is
				// cached.
				NetClient.instance().requestIcon((byte) 1, (short) id, (byte) -1);
			}

			// Owned is capped at the need; e.g. 5 owned of 3 shows 3/3.
			String text = String.valueOf(Math.min(owned, need)) + "/" + String.valueOf(need);
			if (owned >= need) {
				Font.enough.drawText(g, text, ix + itemSize / 2, iy + itemSize + 1, 2);
			} else {
				Font.lacking.drawText(g, text, ix + itemSize / 2, iy + itemSize + 1, 2);
			}
		}
	}

	@Override
	public final void paint(Graphics g) {
		// Clears any translation left by earlier drawing so the dialog is placed in screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);

		if (target == null) {
			super.paint(g);
			return;
		}

		// Compute dialog size
		int gridH = slotGrid.getHeight();
		int boxW = slotGrid.getWidth();
		// Fixed 80 + 64 around the grid, plus 24 for a requirement row; e.g. a 40-pixel grid gives
		// 184, or 208 with requirements.
		int boxH = 80 + gridH + 64;
		if (requirements != null && requirements.length > 0)
			boxH += 24;

		int x = MainCanvas.screenWidth / 2 - boxW / 2;
		// Centred horizontally and drawn 20 pixels above the vertical middle.
		int y = MainCanvas.screenHeight / 2 - boxH / 2 - 20;

		// Background
		Frame.drawFrame(x, y, boxW, boxH, g);

		int cy = y + 8;

		// Title
		int cx = MainCanvas.screenWidth / 2;
		String title = Strings.punchLabel();
		int titleW = Font.title.stringWidth(title) + 16;
		g.setColor(0x3A7AB8);
		g.fillRect(cx - titleW / 2, cy - 2, titleW, 20);
		Font.title.drawText(g, title, cx, cy, 2);
		cy += 20;

		// Item info panel
		infoPanel.draw(g, cx - infoPanel.getWidth() / 2, cy);
		cy += infoPanel.getHeight();

		// Slot text (above grid)
		String slotText = "L\u1ed7 \u0111\u00e3 \u0111\u1ee5c: " + openedSlots + "/" + maxSlots;
		// A full item shows the count in the highlight font.
		if (openedSlots == maxSlots)
			Font.highlight.drawText(g, slotText, cx, cy, 2);
		else
			Font.normal.drawText(g, slotText, cx, cy, 2);
		cy += 18;

		// Punch grid
		slotGrid.draw(g, cx, cy);
		cy += gridH + 6;

		// Cost info
		boolean hasCoin = coinCost > 0;
		boolean hasGem = gemCost > 0;
		boolean hasCost = hasCoin || hasGem;

		// Costs are shown only while a slot is free; with no cost set yet, the loading text is
		// shown instead.
		if (openedSlots < maxSlots) {
			if (hasCost) {
				String info = "T\u1ec9 l\u1ec7: " + successRate + "%";
				Font.normal.drawText(g, info, cx, cy, 2);
				cy += 16;

				if (hasCoin && hasGem) {
					info = "Ph\u00ed: " + NumberFormat.format(coinCost) + " xu + " + NumberFormat.format(gemCost)
							+ " l\u01b0\u1ee3ng";
					Font.normal.drawText(g, info, cx, cy, 2);
				} else if (hasCoin) {
					info = "Ph\u00ed: " + NumberFormat.format(coinCost) + " xu";
					Font.normal.drawText(g, info, cx, cy, 2);
				} else if (hasGem) {
					info = "Ph\u00ed: " + NumberFormat.format(gemCost) + " l\u01b0\u1ee3ng";
					Font.normal.drawText(g, info, cx, cy, 2);
				}
				cy += 16;

				// Draw requirement items
				if (requirements != null && requirements.length > 0)
					drawRequirements(g, cx, cy);
			} else {
				Font.normal.drawText(g, "\u0110ang t\u1ea3i...", cx, cy, 2);
			}
		} else {
			Font.highlight.drawText(g, "\u0110\u00e3 \u0111\u1ee5c \u0111\u1ee7 slot!", cx, cy, 2);
		}

		// Dialogs
		if (confirmShown) {
			// The confirm text is set again on every paint, so the clear done by the actions never
			// leaves an empty prompt showing.
			confirmDialog.setText("X\u00e1c nh\u1eadn \u0111\u1ee5c l\u1ed7?");
			confirmDialog.paint(g);
		}
		if (resultShown) {
			resultDialog.paint(g);
		}

		super.paint(g);
	}

	@Override
	public final void update() {
		super.update();
		refreshButtons();

		// Animation tick
		if (animating) {
			animTick++;
			// Wait for at least 100 ticks AND the server response
			if (pendingResult != null && animTick >= 100) {
				animating = false;
				animTick = 0;
				slotGrid.reset();

				if (pendingResult != null && pendingResult.booleanValue()) {
					// Success! Add to opened slots
					if (target != null) {
						// Grows the slots array by one, copying the old entries and marking the
						// new slot -1, so openedSlots becomes the old length plus one.
						int[] newSlots = new int[(target.slots != null ? target.slots.length : 0) + 1];
						for (int i = 0; i < newSlots.length - 1; i++)
							newSlots[i] = target.slots[i];
						newSlots[newSlots.length - 1] = -1;
						target.slots = newSlots;
						openedSlots = target.slots.length;
						slotGrid.setItem(target, maxSlots);
					}
					NetClient.instance().addSlot(target.slotId);
					if (!resultDialog.hasText())
						resultDialog.setText("\u0110\u1ee5c l\u1ed7 th\u00e0nh c\u00f4ng!");
					resultShown = true;
				} else if (pendingResult != null) {
					if (!resultDialog.hasText())
						resultDialog.setText("\u0110\u1ee5c l\u1ed7 th\u1ea5t b\u1ea1i!");
					resultShown = true;
				}
				// Cleared so the next punch waits for a fresh answer.
				pendingResult = null;
				// The server took the materials and the costs follow the holes: the owned items
				// that the checks count and the costs are asked again.
				NetClient.getInstance().openList((byte) 2);
				NetClient.getInstance().openPunch(target.key);
				refreshButtons();
			}
		}
		// The grid ticks every frame, whether or not a punch is running.
		slotGrid.tick();
	}

	/** Draws the punch animation around one slot cell */
	static void drawPunchAnimation(SlotPunchMenu dlg, Graphics g, int cx, int cy, int cellSize) {
		// Lights running around the cell border
		int lightStep = 3;
		int size = cellSize;
		int totalW = size + 4;
		int totalH = size + 4;
		for (int i = 0; i < sizes.length; i++) {
			// Each light trails the one before it by 3 ticks, moving clockwise from the top-left
			// corner along the top, right, bottom and left sides; e.g. cellSize 18 gives sides of
			// 22 and a perimeter of 88, and at animTick 30 light 0 is at pp 30, 8 pixels down the
			// right side.
			int pos = dlg.animTick - i * lightStep;
			int perimeter = (totalW + totalH) * 2;
			int pp = pos % perimeter;
			// Trailing lights start at negative positions; e.g. at tick 0 light 2 has pos -6,
			// which wraps to pp 82 on the left side.
			if (pp < 0)
				pp += perimeter;
			int px, py;

			if (pp < totalW) {
				px = cx - totalW / 2 + pp;
				py = cy - totalH / 2;
			} else if (pp < totalW + totalH) {
				px = cx + totalW / 2;
				py = cy - totalH / 2 + (pp - totalW);
			} else if (pp < totalW * 2 + totalH) {
				px = cx + totalW / 2 - (pp - totalW - totalH);
				py = cy + totalH / 2;
			} else {
				px = cx - totalW / 2;
				py = cy + totalH / 2 - (pp - totalW * 2 - totalH);
			}

			int color = colors[i % colors.length];
			int lightSize = sizes[i];

			g.setColor(color);
			g.fillRect(px - lightSize / 2, py - lightSize / 2, lightSize, lightSize);
		}

		// Blinking cell outline
		int blink = dlg.animTick % 6;
		if (blink < 3) {
			g.setColor(colors[0]);
			g.drawRect(cx - size / 2 - 1, cy - size / 2 - 1, size + 1, size + 1);
		}
	}

	/**
	 * Package-level hooks that let the action classes read and set the dialog's private phase
	 * state.
	 */
	static boolean setConfirmShown(SlotPunchMenu dlg, boolean shown) {
		dlg.confirmShown = shown;
		return shown;
	}

	static MessageBox getConfirmDialog(SlotPunchMenu dlg) {
		return dlg.confirmDialog;
	}

	static void refreshMenu(SlotPunchMenu dlg) {
		dlg.refreshButtons();
	}

	static boolean setResultShown(SlotPunchMenu dlg, boolean shown) {
		dlg.resultShown = shown;
		return shown;
	}

	static MessageBox getResultDialog(SlotPunchMenu dlg) {
		return dlg.resultDialog;
	}

	static int countOwnedOf(SlotPunchMenu dlg, int itemId) {
		return countOwned(itemId);
	}

	/**
	 * Rebuilds the singleton and animation tables; clearStatics undoes this and must be followed by this
	 * call before use.
	 */
	public static void initStatics() {
		instance = new SlotPunchMenu();
		colors = new int[] { 0xFFFFFF, 0xFFDD49, 0xFF9900, 0xFF6600, 0xFF3300, 0xFF0000 };
		sizes = new int[] { 4, 3, 3, 2, 2, 1 };
	}

	/**
	 * After this, drawPunchAnimation cannot run until initStatics rebuilds colors and sizes.
	 */
	public static void clearStatics() {
		instance = null;
		colors = null;
		sizes = null;
	}
}
