/*
 * Lets the player spread free points over five abilities and either send or roll back that
 * allocation. On entry it snapshots the free points and levels from TerrainMidlet.myInfo.
 * increase, decrease and setAllocation then move points between myInfo.points and the per-row
 * arrays spent, levels, changed and enabled, and paint reads those arrays to draw each row. The
 * committed level in myInfo.levels is the floor that decrease and setAllocation measure from. Key
 * input moves the selection and steps values, while taps reuse paint's row geometry and can open a
 * numeric dialog for one row; helper actions reach spent and the snapshot through the static
 * accessors.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AbilityScreen extends ListScreen {

    /**
     * Small arrow sprite, drawn whole to the left of a changed value and as its top-left 4x7
     * region to the right of rows whose enabled flag is 1.
     */
    private static Image arrowImage;
    private short[] spent; // phần skill đã dùng trong lần decrease/ increase cùng dịp
    // (cộng dồn lại = levels[i] - Captions.levels[i])
    private short points;
    private static String[] labels;
    private Button upButton;
    private Button downButton;
    /**
     * 1 when a row's level was raised above its committed base, so paint draws the value in
     * highlightFont with an arrow beside it.
     */
    byte[] changed;
    /**
     * 1 shows the increase marker for that row; every flag drops to 0 once myInfo.points reaches
     * 0.
     */
    byte[] enabled;
    private short[] levels; // SKILL hiện có (gồm các skill đã thay đổi so với Captions.levels[])
    public static Image abilityIcon;
    public static AbilityScreen instance;

    static {
        Static.regClass(54);
        initStatics();
    }

    /**
     * Row under the cursor, kept in 0..4 by wrap-around on keys and by clamping on taps.
     */
    private int selectedIndex;

    /**
     * Centres the panel from the screen size, e.g. a 240-wide screen gives panelX 55; pointer
     * devices get a taller panel (185 instead of 170) and four visible rows instead of three.
     */
    public AbilityScreen() {
        selectedIndex = 0;
        changed = new byte[5];
        enabled = new byte[5];
        levels = new short[5];
        spent = new short[5];
        this.panelX = GameCanvas.screenWidth / 2 - 65;
        this.panelY = (GameCanvas.screenHeight - Draw.rowHeight) / 2 - 90;
        this.panelHeight = 170;
        if (GameCanvas.hasPointerEvents) {
            this.panelHeight = 185;
        }
        this.centerButton = new Button(Strings.okText(), new CommitHandler(this));
        this.upButton = new Button(Strings.upText(), new IncreaseHandler(this));
        this.downButton = new Button(Strings.closeText(), new CloseHandler(this));
        this.title = "";
        this.visibleRows = GameCanvas.hasPointerEvents ? 4 : 3;
        this.layoutItems();
    }

    public final void onEnter(final Draw previous) {
        super.onEnter(previous);
        GameCanvas.updatables.removeAllElements();
        this.points = TerrainMidlet.myInfo.points;
        for (int i = 0; i < 5; ++i) {
            this.levels[i] = TerrainMidlet.myInfo.levels[i];
            this.changed[i] = 0;
        }
        // A fresh zeroed array, so nothing spent on an earlier visit is counted again.
        this.spent = new short[5];
        final Captions info = TerrainMidlet.myInfo;
        // The sign comes from the number itself: level 12 with percent 40 gives "Lvl 12+40%", with
        // percent -5 gives "Lvl 12-5%".
        this.title = "Lvl " + info.level + ((info.percent < 0) ? "" : "+") + info.percent + "%";
        // The flags are only raised here; with no free points they keep whatever values they
        // already had.
        if (info.points > 0) {
            for (int i = 0; i < 5; ++i) {
                this.enabled[i] = 1;
            }
        }
    }

    public final void commit() {
        // Assignment inside the condition: myInfo.points first gets the snapshot back, and the
        // per-row rollback runs only when that restored count is nonzero.
        if ((TerrainMidlet.myInfo.points = this.points) != 0) {
            for (int i = 0; i < 5; ++i) {
                // Removing spent puts each shown level back to its pre-allocation value, e.g.
                // level 10 with 3 spent returns to 7.
                this.levels[i] -= this.spent[i];
                this.spent[i] = 0;
                this.changed[i] = 0;
                this.enabled[i] = 1;
            }
        }
    }

    /**
     * Spends one point on the selected row: with 2 free points and row 1 at 5, row 1 becomes 6,
     * spent[1] becomes 1 and 1 point is left.
     */
    void increase() {
        if (TerrainMidlet.myInfo.points > 0) {
            ++this.spent[this.selectedIndex];
            --TerrainMidlet.myInfo.points;
            ++this.levels[this.selectedIndex];
            this.changed[this.selectedIndex] = 1;
        }
        // Checked even when nothing was spent, so entering with 0 points hides every marker on the
        // first press.
        if (TerrainMidlet.myInfo.points == 0) {
            for (int i = 0; i < 5; ++i) {
                this.enabled[i] = 0;
            }
        }
    }

    /**
     * Sets the selected row's allocation to an absolute value clamped to 0..max and moves only the
     * difference in points.
     */
    final void setAllocation(final int index, int value, final short max) {
        if (value < 0) {
            value = 0;
        }
        if (value > max) {
            value = max;
        }
        // With spent 2, value 5 and 4 free points, delta is 3 and 1 point remains; because update
        // passes max = points + spent, the free count cannot fall below 0.
        final short delta = (short) (value - this.spent[index]);
        if (delta != 0) {
            // The level is rebuilt from the committed base rather than stepped, so repeated calls
            // on one row cannot drift.
            final short base = TerrainMidlet.myInfo.levels[index];
            this.spent[index] = (short) value;
            this.levels[index] = (short) (base + value);
            TerrainMidlet.myInfo.points -= delta;
            this.changed[index] = (byte) ((value > 0) ? 1 : 0);
            for (int i = 0; i < 5; ++i) {
                this.enabled[i] = (byte) ((TerrainMidlet.myInfo.points > 0) ? 1 : 0);
            }
        }
        // The dialog closes whether or not the value changed.
        GameCanvas.hideDialog();
    }

    /**
     * Gives back one point from the selected row, never below the committed level in
     * myInfo.levels.
     */
    private void decrease() {
        final short base = TerrainMidlet.myInfo.levels[this.selectedIndex];
        if (this.levels[this.selectedIndex] > base) {
            --this.spent[this.selectedIndex];
            ++TerrainMidlet.myInfo.points;
            --this.levels[this.selectedIndex];
            this.enabled[this.selectedIndex] = 1;
        }
        // Tested after the step, so removing the last spent point clears the highlight: base 7,
        // level 8 goes to 7 and changed becomes 0.
        if (this.levels[this.selectedIndex] == base) {
            this.changed[this.selectedIndex] = 0;
        }
        if (TerrainMidlet.myInfo.points > 0) {
            for (int i = 0; i < 5; ++i) {
                this.enabled[i] = 1;
            }
        }
    }

    /**
     * Draws a 102x17 frame around a 100x15 track filled for myInfo.percent pixels, so 40 percent
     * fills 40 of the 100; the current/max text is placed at the bar's middle, x+51.
     */
    public static void drawBar(final Graphics graphics, final int x, final int y) {
        final Captions myInfo = TerrainMidlet.myInfo;
        graphics.setColor(1521982);
        graphics.fillRect(x, y, 102, 17);
        graphics.setColor(2378093);
        graphics.fillRect(x + 1, y + 1, 100, 15);
        graphics.setColor(16767817);
        graphics.fillRect(x + 1, y + 1, myInfo.percent, 15);
        Fonts.smallFont.drawString(graphics, new StringBuffer().append(myInfo.current).append("/").append(myInfo.max).toString(), x + 51, y, 2);
    }

    @Override
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
        final Captions myInfo = TerrainMidlet.myInfo;
        // Keyboard mode only: the bar, plus a 130-wide highlight band stepped 18 pixels per row to
        // match the row pitch below.
        if (!GameCanvas.hasPointerEvents) {
            AbilityScreen.drawBar(graphics, GameCanvas.centerX - 50, this.panelY + 28);
            graphics.setColor(4156571);
            graphics.fillRect(this.panelX - 1, this.panelY + 56 + this.selectedIndex * 18, 130, 18);
        }
        final int rowPitch = GameCanvas.hasPointerEvents ? 30 : 18;
        final byte shiftX = (byte) (GameCanvas.hasPointerEvents ? 15 : 0);
        final byte arrowShift = (byte) (GameCanvas.hasPointerEvents ? 10 : 0);
        // Pointer mode shifts the table 15 left and 33 up with rows 30 apart; update's hit boxes
        // use the same offsets, e.g. row 2's value box lands at panelX+98, panelY+84.
        if (GameCanvas.hasPointerEvents) {
            graphics.translate(-15, -33);
        }
        for (int i = 0; i < 5; ++i) {
            Format.drawRegion(graphics, AbilityScreen.abilityIcon, 0, i << 4, 16, 16, 0, this.panelX, this.panelY + 57 + i * rowPitch, 0);
            if (!GameCanvas.hasPointerEvents) {
                if (i == this.selectedIndex) {
                    Fonts.selectedFont.drawString(graphics, AbilityScreen.labels[i], this.panelX + 25, this.panelY + 58 + i * rowPitch, 0);
                }
                else {
                    Fonts.normalFont.drawString(graphics, AbilityScreen.labels[i], this.panelX + 25, this.panelY + 58 + i * rowPitch, 0);
                }
            }
            else {
                Fonts.normalFont.drawString(graphics, AbilityScreen.labels[i], this.panelX + 25, this.panelY + 58 + i * rowPitch, 0);
            }
            final int level = this.levels[i];
            graphics.setColor(1521982);
            graphics.fillRect(this.panelX + 98 + shiftX, this.panelY + 57 + i * rowPitch, 30, 16);
            if (this.changed[i] == 1) {
                Fonts.highlightFont.drawString(graphics, String.valueOf(level), this.panelX + 113 + shiftX, this.panelY + 57 + i * rowPitch, 3);
            }
            else {
                Fonts.selectedFont.drawString(graphics, String.valueOf(level), this.panelX + 113 + shiftX, this.panelY + 57 + i * rowPitch, 3);
            }
            if (this.changed[i] == 1) {
                graphics.drawImage(AbilityScreen.arrowImage, this.panelX + 96 + shiftX - arrowShift, this.panelY + 62 + i * rowPitch, 24);
            }
            if (this.enabled[i] == 1) {
                Format.drawRegion(graphics, AbilityScreen.arrowImage, 0, 0, 4, 7, 2, this.panelX + 130 + shiftX + arrowShift, this.panelY + 62 + i * rowPitch, 0);
            }
        }
        // Back to the origin so the point count and buttons sit in screen coordinates in both
        // modes.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        final byte pointShift = (byte) (GameCanvas.hasPointerEvents ? 15 : 0);
        Fonts.smallFont.drawString(graphics, new StringBuffer("Point: ").append(myInfo.points).toString(), this.panelX + 61 - pointShift, this.panelY + 57 + 90 + 2 + pointShift, 3);
        this.paintButtons(graphics);
    }

    @Override
    public final void update() {
        // Codes 2 and 8 move the selection with wrap-around (up from 0 goes to 4), 4 and 6 step
        // the selected value; each flag is cleared after use so one press acts once.
        if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 4;
            }
        }
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            ++this.selectedIndex;
            if (this.selectedIndex > 4) {
                this.selectedIndex = 0;
            }
        }
        if (GameCanvas.keyDown[4]) {
            GameCanvas.keyDown[4] = false;
            this.decrease();
        }
        if (GameCanvas.keyDown[6]) {
            GameCanvas.keyDown[6] = false;
            this.increase();
        }
        if (GameCanvas.pointerTapped) {
            for (int i = 0; i < 5; ++i) {
                final int rowY = this.panelY + 57 - 33 + i * 30;
                // A tap on a value box selects that row and opens a numeric dialog with range
                // 0..points+spent[i], e.g. 3 free and 2 spent shows (0-5), prefilled with 2.
                if (GameCanvas.isPointerInRect(this.panelX - 15 + 98 + 15, rowY, 30, 16)) {
                    this.selectedIndex = i;
                    final short max = (short) (TerrainMidlet.myInfo.points + this.spent[i]);
                    GameCanvas.dispatcher.open(new StringBuffer().append(labels[i]).append(" (0-").append(max).append(")").toString(), new AllocationAction(this, i, max), new CloseAction(), 1);
                    GameCanvas.dispatcher.input.setText(String.valueOf(this.spent[i]));
                    GameCanvas.activeDialog = GameCanvas.dispatcher;
                    // Returns early, skipping the row tests below and super.update for this frame.
                    return;
                }
            }
            // Otherwise the row comes from the tap height: pointerY = panelY+80 gives (80-20)/30 =
            // 2, then clamped into 0..4.
            this.selectedIndex = (GameCanvas.pointerY - this.panelY - 20) / 30;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
            if (this.selectedIndex > 4) {
                this.selectedIndex = 4;
            }
            // 30x30 zones to the left (panelX+70) and right (panelX+130) of the row step its value
            // down or up.
            if (GameCanvas.isPointerInRect(this.panelX + 70, this.panelY + 25 + this.selectedIndex * 30, 30, 30)) {
                this.decrease();
            }
            if (GameCanvas.isPointerInRect(this.panelX + 130, this.panelY + 25 + this.selectedIndex * 30, 30, 30)) {
                new StringBuffer("[fo] UP Select= ").append(this.selectedIndex);
                this.increase();
            }
        }
        super.update();
    }

    /**
     * Saves the profile on each refresh, then shows the up and close buttons only while
     * myInfo.points is not negative.
     */
    @Override
    public final void refresh() {
        super.refresh();
        Profile.saver.save();
        if (TerrainMidlet.myInfo.points >= 0) {
            this.leftButton = this.upButton;
            this.rightButton = this.downButton;
        }
        else {
            this.leftButton = null;
            this.rightButton = null;
        }
    }

    /**
     * Returns the live array, not a copy, so ClearAllocationAction's writes go straight into this
     * screen.
     */
    static short[] getSpent(final AbilityScreen screen) {
        return screen.spent;
    }

    /**
     * Replaces the snapshot that commit restores into myInfo.points.
     */
    static void setPoints(final AbilityScreen screen, final short points) {
        screen.points = points;
    }

    /**
     * Builds the five row labels and loads both images; an IOException is only printed, so the
     * image that failed stays null, and so does arrowImage if the icon fails first.
     */
    public static void initStatics() {
        AbilityScreen.labels = new String[]{Strings.abilityLabel0(), Strings.abilityLabel1(), Strings.abilityLabel2(), Strings.abilityLabel3(), Strings.abilityLabel4()};
        try {
            AbilityScreen.abilityIcon = Image.createImage("/item/ability.png");
            AbilityScreen.arrowImage = Image.createImage("/map/arrow1.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the shared instance, images and labels; initStatics has to run again before the screen
     * is painted.
     */
    public static void clearStatics() {
        AbilityScreen.instance = null;
        AbilityScreen.abilityIcon = null;
        AbilityScreen.arrowImage = null;
        AbilityScreen.labels = null;
    }
}
