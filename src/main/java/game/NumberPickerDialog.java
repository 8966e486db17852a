/*
 * A modal picker for an integer between minValue and maxValue (1 to 10). setup wraps the prompt,
 * clamps the starting value and installs the OK and cancel commands; onKey and update then change
 * the value, and paint shows it with a row of tick images. Callers read the result with getValue
 * from the OK action. The two tick images are static and loaded by initStatics.
 */
package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NumberPickerDialog extends Dialog {
    private static Image[] tickImages;
    private String[] lines;
    private int value;
    private int minValue = 1;
    private int maxValue = 10;
    private Action okAction;
    private Action cancelAction;
    private int offsetY = 0;

    static {
        Static.regClass(64);
        initStatics();
    }

    public NumberPickerDialog() {
        // On pointer devices the panel and prompt are drawn 15 px higher.
        offsetY = MainCanvas.hasPointerEvents ? 15 : 0;
    }

    public final void setup(String prompt, int value, Action okAction, Action cancelAction) {
        // setup must run before paint, which reads the wrapped lines.
        lines = Fonts.normal.wrap(prompt, MainCanvas.screenWidth - 40);
        this.value = value;
        if (this.value < minValue) {
            this.value = minValue;
        }
        if (this.value > maxValue) {
            this.value = maxValue;
        }
        this.okAction = okAction;
        this.cancelAction = cancelAction;
        rightCommand = new Command(Strings.cancelLabel(), this.cancelAction);
        super.leftCommand = new Command("OK", this.okAction);
        centerCommand = null;
    }

    public final int getValue() {
        return value;
    }

    public final void paint(Graphics g) {
        DialogBox.drawPanel(8, MainCanvas.screenHeight - 130 - offsetY,
                MainCanvas.screenWidth - 16, 97, g);

        // The prompt block is raised by half its line count, so longer prompts start higher.
        int textY = MainCanvas.screenHeight - 115 - (lines.length >> 1) * Fonts.normal.getHeight();
        for (int i = 0; i < lines.length; i++) {
            Fonts.normal.drawString(g, lines[i], MainCanvas.centerX, textY - offsetY, 2);
            textY += Fonts.normal.getHeight();
        }

        textY += 10;
        Fonts.large.drawString(g, String.valueOf(value), MainCanvas.centerX, textY, 2);

        textY += 15;
        // Ticks are 10 px apart and centred; with maxValue 10 the row starts 50 px left of centre.
        int startX = MainCanvas.centerX - maxValue * 10 / 2;
        for (int i = 0; i < maxValue; i++) {
            // Ticks below value use image 0 and the rest use image 1; value 4 fills the first
            // four.
            g.drawImage(tickImages[i >= value ? 1 : 0], startX + i * 10, textY, 0);
        }
        // The side markers show on 7 of every 10 frames, which makes them blink.
        if (MainCanvas.frameCount % 10 > 2) {
            Fonts.large.drawString(g, "$", startX - 15, textY - 5, 0);
            Fonts.large.drawString(g, "#", startX + maxValue * 10 + 5, textY - 5, 0);
        }

        super.paint(g);
    }

    public final void onKey(int key) {
        // Each key press moves the value by one, and it stops at the bounds rather than wrapping.
        if ((key == -3 || key == 21) && value > minValue) {
            value--;
        }
        if ((key == -4 || key == 22) && value < maxValue) {
            value++;
        }

        super.onKey(key);
    }

    public final void update() {
        if (MainCanvas.hasPointerEvents && MainCanvas.pointerTapped) {
            int y = MainCanvas.screenHeight - 60;
            int startX = MainCanvas.centerX - maxValue * 10 / 2;

            // The tap band is fixed 60 px above the screen bottom and reaches from 10 px above
            // that line to 20 px below it.
            if (MainCanvas.pointerY >= y - 10 && MainCanvas.pointerY <= y + 20
                    && MainCanvas.pointerX >= startX && MainCanvas.pointerX <= startX + maxValue * 10) {
                // For example, a tap 35 px right of startX picks 35/10 + 1 = 4; a tap on the right
                // edge gives 11, which the range check rejects.
                int pickedValue = (MainCanvas.pointerX - startX) / 10 + 1;
                if (pickedValue >= minValue && pickedValue <= maxValue) {
                    value = pickedValue;
                }
            }
        }

        super.update();
    }
    
    public static void initStatics() {
        tickImages = new Image[2];
        try {
            tickImages[0] = Image.createImage("/tick0.png");
            tickImages[1] = Image.createImage("/tick1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearStatics() {
        tickImages = null;
    }
}
