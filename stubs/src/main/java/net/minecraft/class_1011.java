// Stand-in for the game's class_1011 (native image; pixels in memory): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean clear) {
        this.width = width; this.height = height; pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage b = ImageIO.read(in);
        if (b == null) throw new IOException("not an image");
        class_1011 img = new class_1011(b.getWidth(), b.getHeight(), false);
        for (int y = 0; y < img.height; y++)
            for (int x = 0; x < img.width; x++) {
                int argb = b.getRGB(x, y);
                img.method_4305(x, y, (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16));
            }
        return img;
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }
    public void method_4305(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
    public int getColor(int x, int y) { return pixels[y * width + x]; }
    /**
     * Does nothing in this stub, so pixels stay readable after close. The game's native image
     * frees its memory and rejects later use.
     */
    @Override public void close() {}
}
