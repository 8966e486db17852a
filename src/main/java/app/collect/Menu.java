package app.collect;

import app.collect.selnoVo.GameCanvas;
import app.collect.selnoVo.TerrainMidlet;

import java.util.Vector;

/**
 * The in-game menu: a popup list to go on, set the shot power, the room and match commands, leave
 * for the room or disconnect.
 */
public final class Menu {
	public static final Menu instance = new Menu();

	public final void open() {
		// A fresh Session for the room entry, holding only the player.
		Session session = new Session();
		session.player = TerrainMidlet.myInfo;
		Vector items = new Vector();
		items.addElement(new Button(Strings.backText(), new ReturnToMapAction()));
		items.addElement(new Button("Lực bắn", new PowerPromptAction()));
		items.addElement(new Button(Strings.copyPrefix(), new CopyNameAction(TerrainMidlet.myInfo)));
		items.addElement(new Button("Vào phòng", new ConfirmSendAction(session)));
		items.addElement(new Button("Bảng xếp hạng", new ShowMenuAction()));
		items.addElement(new Button(Strings.getTitle(), new ShowShopAction()));
		items.addElement(new Button("Rời trận", new SceneChangeAction()));
		items.addElement(new Button("Chế độ", new ResetModeAction()));
		items.addElement(new Button(Strings.closeText(), new ExitAction()));
		// Opens on the first entry, the back entry.
		GameCanvas.scroller.show(items, 0);
	}

	public final void close() {
		// Only hides the popup list; nothing is sent.
		GameCanvas.scroller.visible = false;
	}
}
