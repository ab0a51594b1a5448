package com.dalveren.shpssdk.utils.certificate.extension;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.shpssdk.utils.CryptoUtils;
import com.dalveren.shpssdk.utils.certificate.parsing.ParseException;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

/**
 * Base for identity data read from an X.509 certificate's extensions. The subclasses fill the
 * package fields, since this class's constructor sets none of them.
 */
public abstract class CertificateIdentity {
    public static final int TYPE_2 = 2;
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;

    static final String OID_1 = StringCodec.decodeXorHex("4458465941584459435B475B464647474E59475844594543", "uvuwwvuww");

    static final String OID_2 = StringCodec.decodeXorHex("4758455B415B445943584758444644474E594458475B4642", "vvvuwuuww");
    static final String OID_3 = StringCodec.decodeXorHex("46594459405B47584259465945454358474759445945455B41", "wwwwvuvvv");
    static final String OID_4 = StringCodec.decodeXorHex("445B4358454F594742", "vuvvwvwvw");

    byte[] serialNumber;
    int version;
    ExtensionEntry primaryEntry;
    ExtensionEntry secondaryEntry;
    int flags;
    int keyType;
    byte[] publicKey;

    /**
     * Picks the subclass by which extension OIDs are present. Exactly one of OID_1 and OID_2 must
     * be present. OID_3 is only consulted when OID_2 is the one present.
     */
    public static CertificateIdentity fromCertificate(X509Certificate certificate) throws CertificateParsingException {
        if (certificate.getExtensionValue(OID_1) == null && certificate.getExtensionValue(OID_2) == null) {
            throw new CertificateParsingException(StringCodec.decodeXorHex("3B1A5516010213050314011C181B56130E03101B061E1A180556111A001B13", "uuuwuvvvw"));
        } else if (certificate.getExtensionValue(OID_1) != null) {
            if (certificate.getExtensionValue(OID_2) != null) {
                // Having both OIDs is rejected rather than resolved in favour of either one.
                throw new CertificateParsingException(StringCodec.decodeXorHex("3A021B011C0719105716030310060314011E181957100D03101B041E18190655111A001913", "wwwuuwuuw"));
            }
            try {
                return new ParsedExtensionCertificate(certificate);
            } catch (ParseException e) {
                // Wraps ParseException so callers only ever see CertificateParsingException, with
                // the cause kept.
                throw new CertificateParsingException(StringCodec.decodeXorHex("221914141B125702185707140404125733362357100E031219051E1819", "wwuvwwwvw"), e);
            }
        } else if (certificate.getExtensionValue(OID_3) != null) {
            return new FallbackCertificate(certificate);
        } else {
            return new RawCertificate(certificate);
        }
    }

    /**
     * The certificate argument is ignored here, so fields stay null or 0 unless a subclass sets
     * them.
     */
    public CertificateIdentity(X509Certificate certificate) {

    }

    abstract public int getType();

    abstract public EntryAttribute getEntryType();

    /**
     * Reads only primaryEntry, unlike the Pair getters, which fall back to secondaryEntry. With no
     * primary entry this returns false. A null value set counts as unrestricted, and so does any
     * set that lacks 7.
     */
    public boolean isUnrestricted() {
        if (primaryEntry == null) {
            return false;
        }
        Set<Integer> valueSet = primaryEntry.getValueSet();
        return valueSet == null || !valueSet.contains(7);
    }

    public ExtensionEntry getPrimaryEntry() {
        return primaryEntry;
    }

    public ExtensionEntry getSecondaryEntry() {
        return secondaryEntry;
    }

    /**
     * Every Pair getter in this class checks primaryEntry and then secondaryEntry, and returns the
     * first usable value tagged 0 for primary or 1 for secondary. It returns null when neither
     * entry has one. For example, an empty primary name and a secondary name "x" give (1, "x").
     */
    public Pair<Integer, String> getNameString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                String name = entry.getNameText();
                if (!TextUtils.isEmpty(name)) {
                    return new Pair<>(i, name);
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getPrimaryString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                String primaryString = entry.getPrimaryText();
                if (!TextUtils.isEmpty(primaryString)) {
                    return new Pair<>(i, primaryString);
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getSecondaryString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                String secondaryString = entry.getSecondaryText();
                if (!TextUtils.isEmpty(secondaryString)) {
                    return new Pair<>(i, secondaryString);
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getLabel() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                String segmentId = entry.getLabelText();
                if (!TextUtils.isEmpty(segmentId)) {
                    return new Pair<>(i, segmentId);
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getIntegerValueA() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                // Only null counts as missing for these Integer values. A stored 0 is returned as
                // "0".
                Integer integerA = entry.getNumberA();
                if (integerA != null) {
                    return new Pair<>(i, integerA.toString());
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getIntegerValueB() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                Integer integerB = entry.getNumberB();
                if (integerB != null) {
                    return new Pair<>(i, integerB.toString());
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getIntegerValueC() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                Integer integerC = entry.getNumberC();
                if (integerC != null) {
                    return new Pair<>(i, integerC.toString());
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getSegmentBytes() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryAttribute attr = entry.getAttribute();
                if (attr != null) {
                    byte[] data = attr.getData();
                    // Zero-length data counts as absent, so the secondary entry's data can win.
                    if (data != null && data.length > 0) {
                        return new Pair<>(i, CryptoUtils.toHexString(data));
                    }
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getFirstStringValue() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryValues values = entry.getValues();
                if (values != null) {
                    List<ValueItem> entityList = values.getItems();
                    // Only the first list item is used. Its text is not checked, so a null or
                    // empty text is still returned. An empty list moves on to the next entry.
                    if (entityList != null && !entityList.isEmpty()) {
                        return new Pair<>(i, entityList.get(0).getText());
                    }
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getFirstEntryString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryValues values = entry.getValues();
                if (values != null) {
                    List<ValueItem> entityList = values.getItems();
                    if (entityList != null && !entityList.isEmpty()) {
                        // The code is returned whatever its value, converted with string
                        // concatenation.
                        return new Pair<>(i, "" + entityList.get(0).getCode());
                    }
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getFirstByteString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryValues values = entry.getValues();
                if (values != null) {
                    List<byte[]> entityList = values.getByteItems();
                    if (entityList != null && !entityList.isEmpty()) {
                        byte[] data = entityList.get(0);
                        // If the first byte array is null or empty, the entry is skipped even when
                        // later arrays hold data.
                        if (data != null && data.length > 0) {
                            return new Pair<>(i, CryptoUtils.toHexString(data));
                        }
                    }
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getAttributeString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryAttribute attr = entry.getAttribute();
                if (attr != null) {
                    // Returns the state whenever an attribute exists, whatever that state is.
                    return new Pair<>(i, "" + attr.getState());
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getAttributeTypeLabel() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                EntryAttribute attr = entry.getAttribute();
                if (attr != null) {
                    // Maps the isFlagged result to one of two fixed one-character strings.
                    return new Pair<>(i, attr.isFlagged() ? StringCodec.decodeXorHex("47", "wvwuuuwvu") : StringCodec.decodeXorHex("46", "wwwwwvwuv"));
                }
            }
        }
        return null;
    }

    public Pair<Integer, String> getValueString() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                String valueString = entry.getValueText();
                if (!TextUtils.isEmpty(valueString)) {
                    return new Pair<>(i, valueString);
                }
            }
        }
        return null;
    }

    /**
     * Returns the field itself, so callers share the array with this object.
     */
    public byte[] getRawValue() {
        return serialNumber;
    }

    public int getFlags() {
        return flags;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getPublicKey() {
        return publicKey;
    }

    public Pair<Integer, String> getPrimaryInteger() {
        ExtensionEntry[] entries = {primaryEntry, secondaryEntry};
        for (int i = 0; i < entries.length; i++) {
            ExtensionEntry entry = entries[i];
            if (entry != null) {
                Integer primaryInteger = entry.getPrimaryNumber();
                if (primaryInteger != null) {
                    return new Pair<>(i, primaryInteger.toString());
                }
            }
        }
        return null;
    }

    public int getVersion() {
        return version;
    }
}
