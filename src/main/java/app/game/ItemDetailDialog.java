/*
 * Builds the text of a card-set detail dialog from a RecipeInfo: its card names, non-zero stat
 * bonuses and descriptions. setRecipe wraps the text once, and paint draws it in a centred frame
 * under a title bar; OK runs Confirm with 0.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The details of a card set: its cards, the bonuses it gives and its texts.
 */
public final class ItemDetailDialog extends Dialog {
	/**
	 * Labels for the five stat indexes of flat and percent, in that order.
	 */
	private static final String[] statNames = {"HP", "S\u00e1t th\u01b0\u01a1ng", "Ph\u00f2ng th\u1ee7", "May m\u1eafn", "\u0110\u1ed3ng \u0111\u1ed9i"};
	private String[] lines = new String[0];
	private String title = "";

	public final void setRecipe(RecipeInfo recipe) {
		title = recipe.name != null ? recipe.name : "";
		StringBuffer text = new StringBuffer();
		for (int i = 0; recipe.cardNames != null && i < recipe.cardNames.length; i++) {
			text.append("- ").append(recipe.cardNames[i]).append('\n');
		}
		// A stat is listed only when its flat or percent value is non-zero; percent must be at
		// least as long as flat.
		for (int i = 0; recipe.flat != null && i < recipe.flat.length && i < statNames.length; i++) {
			if (recipe.flat[i] != 0 || recipe.percent[i] != 0) {
				text.append(statNames[i]).append(" +").append(recipe.flat[i]).append(" (+").append(recipe.percent[i]).append("%)\n");
			}
		}
		for (int i = 0; recipe.descriptions != null && i < recipe.descriptions.length; i++) {
			text.append(recipe.descriptions[i]).append('\n');
		}
		lines = FontRenderer.normal.splitLines(text.toString(), GameCanvas.screenWidth - 40);
		centerButton = new MenuItem("OK", new Confirm((byte) 0));
	}

	public final void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int lineHeight = FontRenderer.normal.getLineHeight();
		// Height is the lines plus 34 pixels, capped at the screen height minus 40; for example, 5
		// lines of 14 pixels give 104.
		int h = Math.min(GameCanvas.screenHeight - 40, lines.length * lineHeight + 34);
		int y = GameCanvas.centerY - h / 2 - 10;
		UiRenderer.drawFrame(10, y, GameCanvas.screenWidth - 20, h, g);
		g.setColor(0x3A7A38);
		g.fillRect(14, y + 2, GameCanvas.screenWidth - 28, 18);
		FontRenderer.titleFont.drawString(g, title, GameCanvas.centerX, y + 4, 2);
		// Text is clipped below the title bar, so lines past the frame's height are cut off, not
		// scrolled.
		g.setClip(10, y + 24, GameCanvas.screenWidth - 20, h - 28);
		for (int i = 0; i < lines.length; i++) {
			FontRenderer.normal.drawString(g, lines[i], 20, y + 26 + i * lineHeight, 0);
		}
		super.paint(g);
	}
}
