/*
 * ImageAssetConverter and VerificationAssetConverter are run from object to XML and back. Each
 * round trip must give identical XML again. Raw image bytes are accepted in place of an asset,
 * empty verification content gives null, and cut-off XML raises each converter's own parse
 * exception.
 */
package com.borland.fastxd.sdk.agent.asset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.types.Image;
import com.borland.fastxd.common.types.Point;
import com.borland.fastxd.common.types.Rect;
import com.borland.fastxd.sdk.agent.asset.image.ImageAsset;
import com.borland.fastxd.sdk.agent.asset.image.ImageAssetConverter;
import com.borland.fastxd.sdk.agent.asset.image.ImageAssetItem;
import com.borland.fastxd.sdk.agent.asset.image.ImageAssetParseException;
import com.borland.fastxd.sdk.agent.asset.verification.ImageVerification;
import com.borland.fastxd.sdk.agent.asset.verification.VerificationAssetConverter;
import com.borland.fastxd.sdk.agent.asset.verification.VerificationAssetParseException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Image and verification assets to XML and back. */
public class AssetConverterTest {

    /**
     * The bytes include a zero and a 0xFF, so a round trip only passes if the XML keeps non-text
     * bytes intact.
     */
    private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xFF };

    @Test
    public void imageAssetRoundTripsThroughXml() {
        ImageAsset asset = new ImageAsset();
        ImageAssetItem first = new ImageAssetItem();
        first.setImageData(PNG);
        first.setMatchAccuracy(80);
        first.setUseClickPosition(true);
        first.setClickPosition(new Point(3, -7));
        // The second item is left empty; after parsing it must still be there and report itself as
        // empty.
        asset.setImageAssetItems(Arrays.asList(first, new ImageAssetItem()));

        ImageAssetConverter converter = new ImageAssetConverter();
        String xml = converter.convertImageAssetToXml(asset);
        // The asset is written with version attribute 1, which parsing returns as the string "1".
        assertTrue(xml.startsWith("<imageAsset version=\"1\">"), xml);

        // The asset name comes from the Image passed in, not from the XML.
        ImageAsset read = converter.parseImageAssetFromXml(new Image("logo", xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("logo", read.getName());
        assertEquals("1", read.getVersion());
        assertEquals(2, read.getImageAssetItems().size());
        ImageAssetItem item = read.getImageAssetItems().get(0);
        assertArrayEquals(PNG, item.getImageData());
        assertEquals(80, item.getMatchAccuracy());
        assertTrue(item.getUseClickPosition());
        assertEquals(new Point(3, -7), item.getClickPosition());
        assertTrue(read.getImageAssetItems().get(1).isEmpty());
        // Writing the parsed asset must reproduce the first XML exactly, so no field is lost or
        // reordered.
        assertEquals(xml, converter.convertImageAssetToXml(read));
    }

    @Test
    public void rawImageDataAndBrokenXml() {
        ImageAssetConverter converter = new ImageAssetConverter();
        // Bytes that are not XML are wrapped as a one-item asset that keeps the bytes unchanged.
        ImageAsset raw = converter.parseImageAssetFromXmlOrRawImageData(new Image("raw", PNG));
        assertEquals("raw", raw.getName());
        assertArrayEquals(PNG, raw.getImageAssetItems().get(0).getImageData());

        // Text that starts like an asset but is cut off is reported as a parse error; it is not
        // taken as raw image data.
        assertThrows(ImageAssetParseException.class, () -> converter
                .parseImageAssetFromXmlOrRawImageData(new Image("bad", "<imageAsset><images>".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void verificationRoundTripsThroughXml() {
        ImageVerification verification = new ImageVerification();
        verification.setName("checkLogo");
        verification.setImageData(PNG);
        // The two exclude areas are later compared with list equals, so their order must survive.
        verification.setExcludeAreas(Arrays.asList(new Rect(1, 2, 3, 4), new Rect(5, 6, 7, 8)));
        verification.setImageToSearchFor(new Rect(0, 0, 20, 10));
        verification.setSearchRect(new Rect(10, 10, 200, 100));
        verification.setMatchAccuracy(90);
        verification.setVerificationMode(ImageVerification.VerificationMode.Partial);
        verification.setClientAreaOnly(true);

        VerificationAssetConverter converter = new VerificationAssetConverter();
        // The asset file is named after the verification.
        AssetFile file = converter.serializeVerification(verification);
        assertEquals("checkLogo", file.getAssetName());
        assertTrue(file.getContent().startsWith("<imageVerification version=\"1\">"), file.getContent());

        ImageVerification read = (ImageVerification) converter.parseVerification(file);
        assertEquals("checkLogo", read.getName());
        assertArrayEquals(PNG, read.getImageData());
        assertEquals(verification.getExcludeAreas(), read.getExcludeAreas());
        assertEquals(new Rect(0, 0, 20, 10), read.getImageToSearchFor());
        assertEquals(new Rect(10, 10, 200, 100), read.getSearchRect());
        assertEquals(90, read.getMatchAccuracy());
        assertEquals(ImageVerification.VerificationMode.Partial, read.getVerificationMode());
        assertTrue(read.getClientAreaOnly());
        // The failed location is never set here, so it must stay null after parsing.
        assertNull(read.getFailedLocation());
        assertEquals(file.getContent(), converter.serializeVerification(read).getContent());

        // A verification that holds only a locator parses with that locator unchanged.
        ImageVerification located = (ImageVerification) converter.parseVerification(new AssetFile("located.verification",
                "<imageVerification version=\"1\"><locator>//Window[@caption='Demo']</locator></imageVerification>"));
        assertEquals("//Window[@caption='Demo']", located.getLocator());

        // Empty content gives null rather than an exception.
        assertNull(converter.parseVerification(new AssetFile("empty.verification", "")));
        assertThrows(VerificationAssetParseException.class,
                () -> converter.parseVerification(new AssetFile("bad.verification", "<imageVerification><matchAccuracy>")));
    }
}
