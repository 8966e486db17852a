/*
 * A one-field text entry popup. show clears the field, focuses it and binds the OK and cancel
 * actions. After that, keys go to the field, and update lets the field and then the soft-key
 * buttons react each frame. An OK action reads the result with getText.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Text input popup: a prompt, one field, OK and cancel. The mode is the field's input type
 * (2 hides the text).
 */
public final class Dialogs extends BaseDialog {

	private String prompt = "";
	private final InputField field = new InputField();

	public final void show(String prompt, Action ok, Action cancel, int mode) {
		this.prompt = prompt;
		field.setText("");
		field.setInputType(mode);
		field.focused = true;
		field.editable = true;
		leftButton = new Button("OK", ok);
		// The middle soft key is the field's own command, so the field decides what it does.
		centerButton = field.command;
		rightButton = new Button(Strings.cancelLabel(), cancel);
	}

	public final String getText() {
		return field.getText();
	}

	public final void keyPressed(int keyCode) {
		field.keyPressed(keyCode);
	}

	/**
	 * The field updates before the buttons run, so input it handles this frame is already in its
	 * text when OK runs.
	 */
	public final void update() {
		field.update();
		super.update();
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		int y = MainCanvas.halfHeight - 35;
		Frame.drawPanel(10, y, MainCanvas.screenWidth - 20, 70, g);
		Font.normal.drawString(g, prompt, MainCanvas.halfWidth, y + 8, 2);
		// The bounds are set on every paint: the field sits 32 px into the 70-pixel panel and 20
		// px in from each screen side.
		field.x = 20;
		field.y = y + 32;
		field.width = MainCanvas.screenWidth - 40;
		field.height = Frame.lineHeight + 2;
		field.paint(g);
		super.paint(g);
	}
}
