/*
 * Holds a set of named images packed into one byte block, read either from a byte array or from a
 * resource path. readEntries reads a count, then a name and a byte length for each entry, then all
 * image bytes at once; names and data are XORed with a repeating key. getImage finds an entry by
 * exact name and decodes only that entry's slice into an Image.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class PackedImages {
    private String[] names;
    private int[] offsets;
    private int[] lengths;
    private byte[] data;
    private int count;
    private byte[] xorKey;
    private int xorKeyLength;

    public PackedImages(final byte[] data) {
        // The key must be set before readEntries, which reads its length.
        this.xorKey = "XOR_KEY_PLACEHOLDER".getBytes();
        final ByteArrayInputStream bais = new ByteArrayInputStream(data);
        final DataInputStream dis = new DataInputStream(bais);
        this.readEntries(dis);
        try {
            bais.close();
        } catch (IOException ignored) {
        }
    }

    public PackedImages(final String resourcePath) {
        this.xorKey = "XOR_KEY_PLACEHOLDER".getBytes();
        final InputStream is = Storage.openResource(resourcePath);
        final DataInputStream dis = new DataInputStream(is);
        this.readEntries(dis);
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }

    // entry table (name length, name, data length) followed by all image data
    private void readEntries(final DataInputStream input) {
        // decrypt uses this length as the modulus, so it must be stored before any decrypt call.
        this.xorKeyLength = this.xorKey.length;
        int currentOffset = 0;
        int totalLength = 0;
        try {
            // The count is one unsigned byte, so there are at most 255 entries; each data length
            // is an unsigned short, capping an image at 65535 bytes.
            this.count = input.readUnsignedByte();
            this.names = new String[this.count];
            this.offsets = new int[this.count];
            this.lengths = new int[this.count];
            for (int i = 0; i < this.count; ++i) {
                final byte[] nameBytes = new byte[input.readByte()];
                input.read(nameBytes);
                this.decrypt(nameBytes);
                this.names[i] = new String(nameBytes);
                // offsets accumulates the byte lengths; lengths 100 and 40 give
                // offsets 0 and 100 and a 140-byte block.
                this.offsets[i] = currentOffset;
                this.lengths[i] = input.readUnsignedShort();
                currentOffset += this.lengths[i];
                totalLength += this.lengths[i];
            }
            this.data = new byte[totalLength];
            input.readFully(this.data);
            // The data block is decrypted as a whole from index 0, so a byte's key position
            // depends on its place in the whole block; with a 10-byte key, the first byte of an
            // entry at offset 100 uses key byte 0, and one at offset 103 uses key byte 3.
            this.decrypt(this.data);
            input.close();
        } catch (IOException ignored) {
        }
        try {
            input.close();
        } catch (IOException ex) {
        }
    }

    private void decrypt(final byte[] data) {
        for (int len = data.length, i = 0; i < len; ++i) {
            // Byte i uses key byte i mod the key length; with a 4-byte key, byte 5 uses key byte
            // 1.
            data[i] ^= this.xorKey[i % this.xorKeyLength];
        }
    }

    public final Image getImage(final String name) {
        for (int i = 0; i < this.count; ++i) {
            // The match is exact and case-sensitive; if names repeat, the first entry wins.
            if (this.names[i].compareTo(name) == 0) {
                return Image.createImage(this.data, this.offsets[i], this.lengths[i]);
            }
        }
        new StringBuffer().append("[ae] File '").append(name).append("' not found!");
        // An unknown name returns null, so callers must check the result.
        return null;
    }
}
