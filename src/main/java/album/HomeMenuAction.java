package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The home screen's menu: continue, or close the menu.
 */
public final class HomeMenuAction implements Action {

	public final void run() {
		Vector entries = new Vector();
		entries.addElement(new Button(Strings.continueLabel(), new ContinueAction()));
		// The close entry closes the side menu itself, the same menu these entries are shown in.
		entries.addElement(new Button(Strings.closeLabel(), new ScreenCloseAction(MainCanvas.sideMenu)));
		MainCanvas.sideMenu.show(entries, 0);
	}
}
