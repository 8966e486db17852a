/*
 * Holds the shot sprite as one shared 15 by 15 image from Format.blank.
 */
package app.collect;

import javax.microedition.lcdui.Image;

/**
 * The shot sprite.
 */
public final class Missile {
	public static Image image = Format.blank(15, 15);
}
