package com.dalveren.shpssdk.utils.certificate.extension;

import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionCollection;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionItem;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionValue;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionNode;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.security.cert.CertificateParsingException;

/**
 * Holds up to four tagged fields of one extension entry. The two ints start at 2 and the two
 * strings start at null, and tags 0 to 3 each fill one field.
 */
public class NameParts {
    private static final int TAG_0 = 0x0;
    private static final int TAG_1 = 0x1;
    private static final int TAG_2 = 0x2;
    private static final int TAG_3 = 0x3;

    private int intZero = 2;
    private String stringOne;
    private String stringTwo;
    private int intThree = 2;

    // Returns null when every field still holds its default value.
    public static NameParts parse(ExtensionNode node) throws CertificateParsingException {
        NameParts entity = new NameParts(node);
        // A field explicitly encoded as 2 looks the same as an absent one, so an entry whose
        // values all equal the defaults also yields null.
        if (entity.intZero == 2
                && entity.stringOne == null
                && entity.stringTwo == null
                && entity.intThree == 2)
            return null;
        return entity;
    }

    public NameParts(ExtensionNode wrapper)
            throws CertificateParsingException {
        // The input must be an ExtensionCollection. Otherwise parsing fails, with the actual class
        // name appended to the message.
        if (!(wrapper instanceof ExtensionCollection))
            throw new CertificateParsingException(
                    StringCodec.decodeXorHex("300F061315031313550612070313191512551318045615161A1B1007571703021F5A57131A02181256", "uwvvvwvwu") +
                            wrapper.getClass().getName());
        // Each child must be an ExtensionItem. If a tag repeats, the later value overwrites the
        // earlier one.
        for (ExtensionNode node : (ExtensionCollection) wrapper) {
            if (!(node instanceof ExtensionItem))
                throw new CertificateParsingException(
                        StringCodec.decodeXorHex("320D061016031013570314111210135518151D1015015957131802191156", "wuvuuwuww") +
                                node.getClass().getName());
            ExtensionItem entry = (ExtensionItem) node;
            int tagIndex = entry.getTagNumber();
            ExtensionValue content = entry.getObject().toValue();
            switch (tagIndex) {
                case TAG_3:
                    intThree = ValueReader.readInt(content);
                    break;
                case TAG_0:
                    intZero = ValueReader.readInt(content);
                    break;
                case TAG_2:
                    stringTwo = ValueReader.readString(content);
                    break;
                case TAG_1:
                    stringOne = ValueReader.readString(content);
                    break;
                // Any tag outside 0 to 3 aborts the whole parse instead of being skipped.
                default:
                    throw new CertificateParsingException(
                            StringCodec.decodeXorHex("1F1B01161A1E11550217125719194D55", "vuwwvwuuv") + tagIndex);
            }
        }
    }
}
