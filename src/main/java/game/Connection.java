package game;

import game.selnoVo2.MainCanvas;
import game.selnoVo2.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * The ability screen: up and down pick an ability, right gives it a point and left takes one back.
 * OK asks; yes sends the points given (32, SpendPointsAction), no takes them back (ApplyAction).
 */
public final class Connection extends Screen implements Action {
    public static Connection instance;
    private static final String[] LABELS = {Strings.firstStatName(), Strings.secondStatName(),
            Strings.thirdStatName(), Strings.fourthStatName(), Strings.fifthStatName()};
    /** The points given to each ability since the last send. */
    final short[] spent = new short[5];
    private int selectedIndex;

    static {
        // Registers id 54 when the class loads.
        Static.regClass(54);
    }

    public Connection() {
        panelWidth = 150;
        panelHeight = 150;
        panelX = MainCanvas.screenWidth / 2 - panelWidth / 2;
        // Centres the panel in the space above the soft-key bar.
        panelY = (MainCanvas.screenHeight - DialogBox.barHeight) / 2 - panelHeight / 2;
        title = Strings.abilityTitle();
        centerCommand = new Command("OK", this);
        rightCommand = new Command(Strings.closeLabel(), new RetryAction());
    }

    public final void onShow() {
        super.onShow();
        selectedIndex = 0;
        // Points left from an earlier visit go back to the pool, so each visit starts with nothing
        // spent.
        apply();
    }

    /** OK: asks whether to keep the points given. */
    public final void run() {
        MainCanvas.showConfirmDialog(Strings.sureText(), new SpendPointsAction(this), new ApplyAction(this));
    }

    /** Takes back the points given since the last send. */
    public final void apply() {
        PlayerInfo info = TerrainMidlet.myInfo;
        for (int i = 0; i < 5; i++) {
            // Every point given goes back, so points plus the total of spent stays the same.
            info.points += spent[i];
            spent[i] = 0;
        }
        MainCanvas.clearDialog();
    }

    public final void handleInput() {
        PlayerInfo info = TerrainMidlet.myInfo;
        if (MainCanvas.keyState[2]) {
            // Adding 4 mod 5 steps up with wrap-around: from 0 it goes to 4.
            selectedIndex = (selectedIndex + 4) % 5;
        }
        if (MainCanvas.keyState[8]) {
            selectedIndex = (selectedIndex + 1) % 5;
        }
        // Left only takes back points given on this visit, never an ability's own points.
        if (MainCanvas.keyState[4] && spent[selectedIndex] > 0) {
            spent[selectedIndex]--;
            info.points++;
        }
        if (MainCanvas.keyState[6] && info.points > 0) {
            spent[selectedIndex]++;
            info.points--;
        }
        // The arrow flags are cleared, so each press acts once.
        MainCanvas.keyState[2] = MainCanvas.keyState[4] = MainCanvas.keyState[6] = MainCanvas.keyState[8] = false;
        // a tap on a row picks it; on its left or right part it takes or gives a point
        if (MainCanvas.pointerTapped && MainCanvas.isPointerInRect(panelX, panelY + 26, panelWidth, 5 * 20)) {
            // Rows are 20 high and start 26 below the panel top: a tap 66 below it gives (66 - 26)
            // / 20 = row 2.
            selectedIndex = (MainCanvas.pointerY - panelY - 26) / 20;
            // The key checks above have already run, so these flags act no earlier than the next
            // call.
            MainCanvas.keyState[4] = MainCanvas.pointerX < panelX + 40;
            MainCanvas.keyState[6] = MainCanvas.pointerX > panelX + panelWidth - 40;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        super.paint(g);
        PlayerInfo info = TerrainMidlet.myInfo;
        for (int i = 0; i < 5; i++) {
            int y = panelY + 26 + i * 20;
            if (i == selectedIndex) {
                g.setColor(0xFFDB49);
                g.fillRect(panelX + 5, y, panelWidth - 10, 19);
            }
            Fonts.regular.drawString(g, LABELS[i], panelX + 10, y + 3, 0);
            // Shows the ability with this visit's points added, before they are sent.
            Fonts.regular.drawString(g, "< " + (info.abilities[i] + spent[i]) + " >", panelX + panelWidth - 10, y + 3, 1);
        }
        Fonts.regular.drawString(g, Strings.pointsLabel() + ": " + info.points, MainCanvas.centerX, panelY + 130, 2);
        drawCommands(g);
    }
}
