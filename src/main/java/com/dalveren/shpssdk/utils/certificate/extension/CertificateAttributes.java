package com.dalveren.shpssdk.utils.certificate.extension;

import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionCollection;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionItem;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionValue;
import com.dalveren.shpssdk.utils.certificate.encoding.ExtensionNode;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.security.cert.CertificateParsingException;

/**
 * Five int fields default to 2. identityInfo stays null when tag 5 is absent.
 */
public class CertificateAttributes {
    private static final int TAG_0 = 0x0;
    private static final int TAG_1 = 0x1;
    private static final int TAG_2 = 0x2;
    private static final int TAG_3 = 0x3;
    private static final int TAG_4 = 0x4;
    private static final int TAG_5 = 0x5;

    public static final int TYPE_B = 0;
    public static final int TYPE_A = 1;
    public static final int TYPE_C = 2;

    private int valueTwo = 2;
    private int valueThree = 2;
    private int valueFour = 2;
    private int valueZero = 2;
    private int valueOne = 2;
    private NameParts identityInfo;

    public CertificateAttributes(ExtensionNode wrapper)
            throws CertificateParsingException {
        // The same structural rules as NameParts apply: a collection of ExtensionItem children, or
        // a CertificateParsingException.
        if (!(wrapper instanceof ExtensionCollection))
            throw new CertificateParsingException(
                    StringCodec.decodeXorHex("300F06101502101155061207001318161055131804551F18011012071E020C560501140100045A551019001B1155", "uwvuvvuuu") +
                            wrapper.getClass().getName());
        for (ExtensionNode node : (ExtensionCollection) wrapper) {
            if (!(node instanceof ExtensionItem))
                throw new CertificateParsingException(
                        StringCodec.decodeXorHex("320E071215021313570317101013125618151D1314035A56101802191257", "wvwwvvvww") +
                                node.getClass().getName());
            ExtensionItem entry = (ExtensionItem) node;
            int tagIndex = entry.getTagNumber();
            ExtensionValue content = entry.getObject().toValue();
            // A repeated tag keeps its last value. An unknown tag aborts the whole parse, so every
            // accepted tag needs a case here.
            switch (tagIndex) {
                case TAG_2:
                    valueTwo = ValueReader.readInt(content);
                    break;
                case TAG_1:
                    valueOne = ValueReader.readInt(content);
                    break;
                case TAG_0:
                    valueZero = ValueReader.readInt(content);
                    break;
                case TAG_3:
                    valueThree = ValueReader.readInt(content);
                    break;
                case TAG_4:
                    valueFour = ValueReader.readInt(content);
                    break;
                case TAG_5:
                    // NameParts.parse returns null when the nested entry holds only default
                    // values, so a null identityInfo does not prove tag 5 was missing.
                    identityInfo = NameParts.parse(content);
                    break;
                default:
                    throw new CertificateParsingException(
                            StringCodec.decodeXorHex("1C1803141B1E1157031411551B184D55", "uvuuwwuww") + tagIndex);
            }
        }
    }
}
