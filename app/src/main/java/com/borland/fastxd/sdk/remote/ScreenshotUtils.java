package com.borland.fastxd.sdk.remote;

import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.common.util.ImageType;
import com.borland.util.OperatingSystem;
import com.borland.util.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenshotUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ScreenshotUtils.class);
    private static final float PNG_TO_JPEG_CONVERSION_QUALITY = 0.8f;

    static {
        // Turns off the disk cache for every ImageIO stream in this JVM, so screenshot reads and
        // writes stay in memory.
        ImageIO.setUseCache(false);
    }

    public enum ScreenOrientation {
        LANDSCAPE,
        PORTRAIT
    }

    public enum ScreenRotationDirection {
        UNKNOWN,
        CLOCKWISE,
        COUNTER_CLOCKWISE
    }

    /**
     * Maps a direction to the signed angle passed to rotate; UNKNOWN gives 0, which leaves the
     * image unrotated.
     */
    public static int rotationDirectionToDegrees(ScreenRotationDirection screenRotationDirection) {
        switch (screenRotationDirection) {
            case CLOCKWISE:
                return 90;
            case COUNTER_CLOCKWISE:
                return -90;
            case UNKNOWN:
                return 0;
            default:
                assert false : "Unhandled screenRotationDirection value: " + screenRotationDirection.toString();
                return 0;
        }
    }

    /**
     * A square image counts as PORTRAIT, because only a strictly greater width gives LANDSCAPE.
     */
    public static ScreenOrientation imageSizeToOrientation(int width, int heigth) {
        return (width > heigth) ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }

    /**
     * Processes a mobile screenshot: rotates it to the device orientation if needed, crops it and converts it
     * to the expected image type.
     * 
     * @param operatingSystem the operating system of the device
     * @param imageData the image to be processed
     * @param returnedImageType the type of the image passed to the SDK
     * @param expectedImageType the expected image type by the automation client
     * @param deviceRect the size of the output rectangle. Used for Android to crop the image to the device size
     * @param cropRect the part of the image to be cropped
     * @param deviceScreenOrientation the current orientation of the device screen
     * @param screenRotationDirection the direction in which the screenshot has to be rotated to match the orientation of the device
     * @param devicePixelRatio the factor the device rectangle is scaled with before comparing it to the image size
     * @return the processed image data
     * @throws IOException if the image data cannot be read
     */
    public static Image processImageDataForMobile(OperatingSystem operatingSystem, Image imageData,
                                                  ImageType returnedImageType, ImageType expectedImageType,
                                                  Rect deviceRect, Rect cropRect,
                                                  ScreenOrientation deviceScreenOrientation,
                                                  ScreenRotationDirection screenRotationDirection,
                                                  double devicePixelRatio) throws IOException {
        BufferedImage bufferedImage = getBufferedImage(imageData.getData());

        int imageWidth = bufferedImage.getWidth();
        int imageHeight = bufferedImage.getHeight();

        ScreenOrientation imageOrientation = imageSizeToOrientation(imageWidth, imageHeight);

        Rect imageRect = new Rect(0, 0, imageWidth, imageHeight);

        // A mismatch with an UNKNOWN direction is only logged, and the image keeps its
        // orientation.
        if (imageOrientation != deviceScreenOrientation) {

            // rotate the image
            if (screenRotationDirection == ScreenRotationDirection.UNKNOWN) {
                LOGGER.error("Screenshot orientation does not fit device orientation. Rotation direction to correct screenshot is unknown!");
            } else {
                bufferedImage = rotate(bufferedImage, rotationDirectionToDegrees(screenRotationDirection));
            }
        }

        // take a crop if specified else (for android) only the part different to the screen's size
        if ((cropRect != null) && (!imageRect.equals(cropRect))) {
            bufferedImage = crop(bufferedImage, cropRect);
        } else if ((operatingSystem == OperatingSystem.Android) && (!isMatchingRect(imageRect, deviceRect, devicePixelRatio))) {
            bufferedImage = crop(bufferedImage, deviceRect);
        }
        // nothing to change, return the original data
        else if (expectedImageType == returnedImageType && imageOrientation == deviceScreenOrientation) {
            return imageData;
        }

        return convert(bufferedImage, expectedImageType);
    }

    /**
     * The device rectangle is scaled before the check; e.g. a 360x640 device at ratio 3 must
     * contain a 1080x1920 image.
     */
    private static boolean isMatchingRect(Rect imageRect, Rect deviceRect, double devicePixelRatio) {

        Rect scaledDeviceRect = deviceRect.scale(devicePixelRatio);
        return scaledDeviceRect.contains(imageRect);
    }

    public static Image processImageData(Image imageData, ImageType returnedImageType, ImageType expectedImageType,
                                         Rect cropRect, Rect scrollRect) throws IOException {

        // Decoding is skipped altogether when there is no crop, no scroll area and no type change.
        if (scrollRect != null || cropRect != null || expectedImageType != returnedImageType) {
            BufferedImage image = getBufferedImage(imageData.getData());

            // crop to the scroll rectangle first, then to the crop rectangle
            if (scrollRect != null && isRectOriginInsideImage(image, scrollRect)) {
                image = crop(image, scrollRect);
            }

            image = crop(image, cropRect);

            return convert(image, expectedImageType);
        }

        // nothing to change, return the original data
        return imageData;
    }

    /**
     * Rotates an image by the requested degrees.
     *
     * @param bufferedImage the image to be rotated
     * @param degrees number of degrees to rotate the screenshot
     * @return processed image
     */
    private static BufferedImage rotate(BufferedImage bufferedImage, double degrees) {

        double radiant = degrees * (Math.PI / 180);
        AffineTransform transform = new AffineTransform();
        // The translation uses height then width, so a 90 degree turn moves the content into a
        // destination with width and height swapped.
        transform.translate(bufferedImage.getHeight() / 2.0, bufferedImage.getWidth() / 2.0);
        transform.rotate(radiant);
        transform.translate(-bufferedImage.getWidth() / 2.0, -bufferedImage.getHeight() / 2.0);

        // Bilinear interpolation may soften pixels, since the filter resamples the image.
        AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
        return op.filter(bufferedImage, null);

    }

    /**
     * Takes a sub image from the image specified by the rectangle.
     * Used to restore the image to the actual window depending on the crop rectangle.
     *
     * @param image   the image to be cropped
     * @param cropRect the portion of the image needed to be cropped
     * @return the processed image data
     */
    private static BufferedImage crop(BufferedImage image, Rect cropRect) {

        // no cropping requested
        if (cropRect == null) {
            return image;
        } else {
            // Negative origins are clamped to 0, but width and height are not reduced to match.
            int x = Math.max(cropRect.getX(), 0);
            int y = Math.max(cropRect.getY(), 0);

            int width = cropRect.getWidth();
            int height = cropRect.getHeight();

            // getSubimage throws a RasterFormatException if the area exceeds the image, so clamp it
            if (image.getWidth() < (x + width)) {
                width = image.getWidth() - x;
            }
            if (image.getHeight() < (y + height)) {
                height = image.getHeight() - y;
            }

            return image.getSubimage(x, y, width, height);
        }
    }

    private static boolean isRectOriginInsideImage(BufferedImage image, Rect rect) {
        return (rect.getX() < image.getWidth()) && (rect.getY() < image.getHeight());
    }

    /**
     * Converts the image data based on the requested image type.
     * @param image the image to be converted
     * @param expectedImageType how the image data should be processed
     * @return the processed image data
     */
    public static Image convert(BufferedImage image, ImageType expectedImageType) {
        try {
            return createImage(image, expectedImageType);
        } catch (IOException e) {
            return null;
        }
    }

    public static BufferedImage getBufferedImage(byte[] imageData) throws IOException {
        // ImageIO.read returns null for data no installed reader understands, so callers of this
        // method may get null.
        return ImageIO.read(new ByteArrayInputStream(imageData));
    }

    private static Image createImage(BufferedImage image, ImageType expectedImageType) throws IOException {
        // JPEG and BMP writers reject images that carry an alpha channel.
        if (expectedImageType == ImageType.BMP || expectedImageType == ImageType.JPEG) {
            // JPEG and BMP need an image without alpha channel,
            // so copy the data into a new RGB image.
            BufferedImage convertedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = convertedImage.createGraphics();
            g.drawImage(image, 0, 0, image.getWidth(), image.getHeight(), null);
            g.dispose();
            image = convertedImage;
        }
        // The buffer is sized for 4 bytes per pixel; this only sets the starting capacity, not a
        // limit.
        ByteArrayOutputStream output = new ByteArrayOutputStream(image.getWidth() * image.getHeight() * 4);
        ImageIO.write(image, getImageIdentifier(expectedImageType), output);

        return new Image(output.toByteArray());
    }


    private static String getImageIdentifier(ImageType imageType) {
        // The enum name in lower case serves as the ImageIO format name, e.g. JPEG gives "jpeg".
        return imageType.name().toLowerCase();
    }

    /**
     * Gets an image's size from the supplied image data (bytes).
     * @param screenshot the data the image will be made from.
     * @return the size of the image represented by the image data.
     * An empty rectangle is returned in the case that an exception occurs.
     */
    public static Rect getImageSize(byte[] screenshot) {
        try {
            BufferedImage image = getBufferedImage(screenshot);
            return new Rect(0, 0, image.getWidth(), image.getHeight());
        } catch (Exception e) { // various non-crucial exceptions.
            LOGGER.warn("Unable to get image size from screenshot", e);
            // An empty Rect signals failure, so callers cannot tell it apart from a real zero-size
            // image.
            return new Rect(); // return an empty rectangle in this case.
        }
    }

    /**
     * Converts PNG image data to JPEG image data formatted as a byte array.
     * This will take a significant amount of time when the image size is
     * **HUGE**.
     *
     * @param pngImageData the original image data.
     * @return new image data formatted as a byte array. The original image data
     * is returned if the conversion can not be done.
     */
    public static byte[] convertPngToJpeg(byte[] pngImageData) {
        try {
            BufferedImage image = getBufferedImage(pngImageData);
            // ImageIO gives null, not an IOException, for data it cannot read.
            if (image == null) {
                throw new IOException("no readable image data");
            }
            BufferedImage newBufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            // Transparent pixels are painted white, because JPEG has no alpha channel.
            newBufferedImage.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);

            JPEGImageWriteParam jpegParams = new JPEGImageWriteParam(null);
            jpegParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            jpegParams.setCompressionQuality(PNG_TO_JPEG_CONVERSION_QUALITY);

            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // This throws NoSuchElementException if no JPEG writer is registered; that exception
            // is not caught here.
            final ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
            final MemoryCacheImageOutputStream imageOutputStream = new MemoryCacheImageOutputStream(outputStream);
            writer.setOutput(imageOutputStream);
            writer.write(null, new IIOImage(newBufferedImage, null, null), jpegParams);
            imageOutputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            LOGGER.warn("Unable to create jpg from png. Using png image data as fallback.", e);
            return pngImageData;
        }
    }


    public static ImageType getImageTypeFromFileName(String fileName) {
        // Matching ignores case and surrounding whitespace; null, empty or unknown extensions give
        // UNSUPPORTED.
        if (StringUtils.isNotEmpty(fileName)) {
            String sanitizedFileName = fileName.trim().toLowerCase();
            if (sanitizedFileName.endsWith(".bmp")) {
                return ImageType.BMP;
            } else if (sanitizedFileName.endsWith(".jpg") || sanitizedFileName.endsWith(".jpeg")) {
                return ImageType.JPEG;
            } else if (sanitizedFileName.endsWith(".png")) {
                return ImageType.PNG;
            }
        }

        return ImageType.UNSUPPORTED;
    }

}
