/*
 * Pairs an image with an integer index.
 */
package app.collect;

import javax.microedition.lcdui.Image;

public final class IconEntry {
    public Image image;
    public int index;

    public IconEntry(final int index, final Image image) {
        this.index = index;
        this.image = image;
    }
}
