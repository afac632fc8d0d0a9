/*
 * Reads a verification from an asset file's XML and writes one back, through one XStream set up in
 * the constructor with converters for rectangles, image verifications and byte arrays. The XML
 * carries no name, so the asset file name supplies it when reading and holds it when writing.
 */
package com.borland.fastxd.sdk.agent.asset.verification;

import com.borland.fastxd.common.types.AssetFile;
import com.borland.fastxd.common.xstream.XStreamConfiguration;
import com.borland.fastxd.sdk.agent.asset.XstreamByteArrayConverter;
import com.borland.fastxd.sdk.agent.asset.XstreamRectConverter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

public class VerificationAssetConverter {
    private final XStream xStream;

    public VerificationAssetConverter() {
        super();

        xStream = createXStream();
    }

    public AbstractVerification parseVerification(final AssetFile verificationAsset) {
        final String contents = verificationAsset.getContent();
        // Empty content means no verification and returns null rather than failing.
        if (contents.isEmpty()) {
            return null;
        }

        try {
            final AbstractVerification check = (AbstractVerification) xStream.fromXML(contents);
            check.setName(verificationAsset.getAssetName());
            return check;
        } catch (final XStreamException e) {
            // Only XStream errors are wrapped, together with the asset name, into
            // VerificationAssetParseException.
            throw new VerificationAssetParseException(verificationAsset.getAssetName(), e);
        }
    }

    public AssetFile serializeVerification(final AbstractVerification verification) {
        final String xml = xStream.toXML(verification);
        return new AssetFile(verification.getName(), xml);
    }

    private XStream createXStream() {
        final XStream result = new XStream();
        result.registerConverter(new XstreamRectConverter(result));
        result.registerConverter(new XStreamImageVerificationConverter(result));
        result.registerConverter(new XstreamByteArrayConverter());

        // Default security restricts which types may be deserialized; the shared wildcard list
        // then allows the application's types.
        XStream.setupDefaultSecurity(result);
        result.allowTypesByWildcard(XStreamConfiguration.getAllowedTypes());

        return result;
    }

}
