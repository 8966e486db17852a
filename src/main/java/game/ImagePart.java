package game;

import java.util.Vector;

/**
 * A part of an equipment group of the equipment data: its items (ShopItem).
 */
public final class ImagePart {
    public byte polygons;
    /**
     * Null until assigned; polygons is set by the constructor.
     */
    public Vector items;

    public ImagePart(byte polygons) {
        this.polygons = polygons;
    }
}
