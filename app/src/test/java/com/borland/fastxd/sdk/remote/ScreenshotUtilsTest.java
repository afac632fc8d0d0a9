/*
 * Builds a two-colour PNG in memory and runs it through ScreenshotUtils' rotation, cropping,
 * re-encoding and size helpers. Each result is decoded to check its dimensions and the colour at
 * chosen pixels. When nothing has to change, the checks expect the very same Image object back.
 */
package com.borland.fastxd.sdk.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.util.ImageType;
import com.borland.fastxd.sdk.remote.ScreenshotUtils.ScreenOrientation;
import com.borland.fastxd.sdk.remote.ScreenshotUtils.ScreenRotationDirection;
import com.borland.util.OperatingSystem;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** Screenshots are rotated, cropped and re-encoded from real PNG bytes, headless. */
class ScreenshotUtilsTest {
    /**
     * These are plain RGB values without alpha, compared against rgb(), which strips the alpha
     * byte.
     */
    private static final int RED = 0xFF0000;
    private static final int BLUE = 0x0000FF;

    /** A landscape PNG: its left half red, its right half blue. */
    private static byte[] png(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // For width 40, columns 0–19 are red and columns 20–39 are blue.
                image.setRGB(x, y, x < width / 2 ? RED : BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int rgb(BufferedImage image, int x, int y) {
        // getRGB returns ARGB with an opaque alpha byte, so the mask is needed to compare the
        // result with RED and BLUE.
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void rotatesLandscapeShotOfPortraitDeviceClockwise() throws IOException {
        // A 40×20 shot from a device whose rect is 20×40, that is, a portrait device.
        Image shot = new Image(png(40, 20));
        Image result = ScreenshotUtils.processImageDataForMobile(OperatingSystem.iOS, shot, ImageType.PNG, ImageType.PNG,
                new Rect(0, 0, 20, 40), null, ScreenOrientation.PORTRAIT, ScreenRotationDirection.CLOCKWISE, 1.0);
        BufferedImage image = ScreenshotUtils.getBufferedImage(result.getData());
        // Rotation swaps the sides, giving 20×40.
        assertEquals(20, image.getWidth());
        assertEquals(40, image.getHeight());
        // clockwise: the left (red) half ends up on top
        assertEquals(RED, rgb(image, 10, 5));
        // Row 35 lies in the lower half, which holds the former right (blue) half.
        assertEquals(BLUE, rgb(image, 10, 35));

        // Counter-clockwise rotation puts the right (blue) half on top; no device rect is given
        // this time.
        result = ScreenshotUtils.processImageDataForMobile(OperatingSystem.iOS, shot, ImageType.PNG, ImageType.PNG,
                null, null, ScreenOrientation.PORTRAIT, ScreenRotationDirection.COUNTER_CLOCKWISE, 1.0);
        assertEquals(BLUE, rgb(ScreenshotUtils.getBufferedImage(result.getData()), 10, 5));
    }

    @Test
    void cropsAndKeepsOrReencodes() throws IOException {
        Image shot = new Image(png(40, 20));
        // unchanged orientation and type: the very same data comes back
        assertSame(shot, ScreenshotUtils.processImageDataForMobile(OperatingSystem.iOS, shot, ImageType.PNG, ImageType.PNG,
                null, null, ScreenOrientation.LANDSCAPE, ScreenRotationDirection.UNKNOWN, 1.0));
        assertSame(shot, ScreenshotUtils.processImageData(shot, ImageType.PNG, ImageType.PNG, null, null));

        // The crop rect runs from x 25 to 125, but the image ends at 40, so the result is 15 wide
        // and 10 high; its first pixel is original column 25, which is blue.
        Image cropped = ScreenshotUtils.processImageDataForMobile(OperatingSystem.iOS, shot, ImageType.PNG, ImageType.BMP,
                null, new Rect(25, 5, 100, 10), ScreenOrientation.LANDSCAPE, ScreenRotationDirection.UNKNOWN, 1.0);
        // ISO-8859-1 maps each byte to one char, so the BMP signature can be compared as text.
        assertEquals("BM", new String(cropped.getData(), 0, 2, "ISO-8859-1"));
        assertEquals(new Rect(0, 0, 15, 10), ScreenshotUtils.getImageSize(cropped.getData()));
        assertEquals(BLUE, rgb(ScreenshotUtils.getBufferedImage(cropped.getData()), 0, 0));

        // Android: a shot larger than the device (scaled by its pixel ratio) is cut to the device rect
        Image android = ScreenshotUtils.processImageDataForMobile(OperatingSystem.Android, shot, ImageType.PNG, ImageType.PNG,
                new Rect(0, 0, 30, 20), null, ScreenOrientation.LANDSCAPE, ScreenRotationDirection.UNKNOWN, 1.0);
        assertEquals(new Rect(0, 0, 30, 20), ScreenshotUtils.getImageSize(android.getData()));
        // A 20×10 device at ratio 2.0 covers 40×20, which is the shot's own size, so nothing is
        // cut.
        assertSame(shot, ScreenshotUtils.processImageDataForMobile(OperatingSystem.Android, shot, ImageType.PNG, ImageType.PNG,
                new Rect(0, 0, 20, 10), null, ScreenOrientation.LANDSCAPE, ScreenRotationDirection.UNKNOWN, 2.0));

        // scroll rect first, then crop rect
        Image scrolled = ScreenshotUtils.processImageData(shot, ImageType.PNG, ImageType.PNG, new Rect(0, 0, 5, 5), new Rect(20, 0, 20, 20));
        assertEquals(BLUE, rgb(ScreenshotUtils.getBufferedImage(scrolled.getData()), 0, 0));
        assertEquals(new Rect(0, 0, 5, 5), ScreenshotUtils.getImageSize(scrolled.getData()));
    }

    @Test
    void convertsToJpegAndNamesImageTypes() throws IOException {
        byte[] jpeg = ScreenshotUtils.convertPngToJpeg(png(40, 20));
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertEquals(new Rect(0, 0, 40, 20), ScreenshotUtils.getImageSize(jpeg));
        byte[] notAnImage = {1, 2, 3};
        // Bytes that do not decode come back as the same array, and their size is an empty Rect.
        assertSame(notAnImage, ScreenshotUtils.convertPngToJpeg(notAnImage));
        assertEquals(new Rect(), ScreenshotUtils.getImageSize(notAnImage));
        // Names are trimmed and matched without regard to case; an unknown extension or null gives
        // UNSUPPORTED.
        assertEquals(ImageType.JPEG, ScreenshotUtils.getImageTypeFromFileName(" Shot.JPEG "));
        assertEquals(ImageType.BMP, ScreenshotUtils.getImageTypeFromFileName("a.bmp"));
        assertEquals(ImageType.UNSUPPORTED, ScreenshotUtils.getImageTypeFromFileName("a.gif"));
        assertEquals(ImageType.UNSUPPORTED, ScreenshotUtils.getImageTypeFromFileName(null));
    }
}
