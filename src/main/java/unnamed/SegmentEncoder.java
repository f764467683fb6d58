/*
 * Serves two separate roles that share the Object-typed fields. Built from a String, it picks the
 * cheapest QR segment sequence. It fills a table indexed by [character position][charset
 * encoder][mode slot] with cost nodes, and keepBestNode keeps only the smallest totalSize per
 * cell. encode seeds the table at position 0 and calls expandStates on every live node in
 * increasing position order, then picks the cheapest node that covers the whole string. Built from
 * a Spatializer, it checks whether an audio format can be spatialized. encode works only after the
 * String constructor, and canBeSpatialized2 only after the Spatializer one.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

public final class SegmentEncoder {
    /**
     * Holds the String to encode or the Spatializer, depending on which constructor ran.
     */
    public final Object source;
    public final boolean enabled;
    public Object encoderSet;
    public Object callback;

    public SegmentEncoder(String str, Charset charset, boolean z, EncodeCallback encodeCallback) {
        this.source = str;
        this.enabled = z;
        this.encoderSet = new EncoderSet(str, charset);
        this.callback = encodeCallback;
    }

    public static void keepBestNode(ElementSize[][][] elementSizeArr, int i, ElementSize elementSize) {
        // The target cell is the position reached after the node's lines characters, in the row
        // chosen by the node's bitWidth.
        ElementSize[] elementSizeArr2 = elementSizeArr[i + elementSize.lines][elementSize.bitWidth];
        EncodingMode encodingMode = elementSize.kind;
        int iOrdinal = encodingMode.ordinal();
        // Mode ordinals 1, 2, 4 and 6 map to slots 2, 1, 3 and 0; any other mode throws.
        int i2 = 2;
        if (iOrdinal != 1) {
            if (iOrdinal == 2) {
                i2 = 1;
            } else if (iOrdinal == 4) {
                i2 = 3;
            } else if (iOrdinal == 6) {
                i2 = 0;
            } else {
                throw new IllegalStateException("Illegal mode " + encodingMode);
            }
        }
        ElementSize elementSize2 = elementSizeArr2[i2];
        // A node replaces the cell only if the cell is empty or the node is strictly cheaper, so
        // on a tie the earlier node stays.
        if (elementSize2 == null || elementSize2.totalSize > elementSize.totalSize) {
            elementSizeArr2[i2] = elementSize;
        }
    }

    public static boolean canEncodeInMode(EncodingMode encodingMode, char c) {
        int iOrdinal = encodingMode.ordinal();
        if (iOrdinal == 1) {
            // Accepts '0' to '9', since ':' follows '9'.
            return '0' <= c && c < ':';
        }
        if (iOrdinal == 2) {
            // Only characters below '`' can have a kanjiMap entry, and -1 marks one as unusable.
            return (c < '`' ? ModeCharsets.kanjiMap[c] : -1) != -1;
        }
        if (iOrdinal == 4) {
            return true;
        }
        if (iOrdinal != 6) {
            return false;
        }
        return ModeCharsets.isEncodable(String.valueOf(c));
    }

    // Maps a size class to the version used for it: 9, 26 or 40.
    public static Version getVersion(int size) {
        int ordinal = HttpUtils.ordinalOf(size);
        if (ordinal != 0) {
            if (ordinal != 1) {
                return Version.fromNumber(40);
            }
            return Version.fromNumber(26);
        }
        return Version.fromNumber(9);
    }

    /**
     * Adds one candidate node, chained to elementSize, for each mode that can encode the character
     * at i. Every node covers at least one character, so each candidate lands in a later row of
     * the table.
     */
    public final void expandStates(Version version, ElementSize[][][] elementSizeArr, int i, ElementSize elementSize) {
        String str = (String) this.source;
        EncoderSet encoderSet = (EncoderSet) this.encoderSet;
        CharsetEncoder[] charsetEncoderArr = encoderSet.encoders;
        int length = charsetEncoderArr.length;
        int i2 = encoderSet.preferredIndex;
        // If the preferred encoder handles this character, length becomes preferredIndex+1 and i2
        // stays at preferredIndex, so the loop tries only that encoder. Otherwise all encoders
        // from 0 are tried.
        if (i2 >= 0) {
            char cCharAt = str.charAt(i);
            if (charsetEncoderArr[i2].canEncode("" + cCharAt)) {
                length = i2 + 1;
            } else {
                i2 = 0;
            }
        } else {
            i2 = 0;
        }
        while (i2 < length) {
            char cCharAt2 = str.charAt(i);
            if (charsetEncoderArr[i2].canEncode("" + cCharAt2)) {
                keepBestNode(elementSizeArr, i, new ElementSize(this, EncodingMode.BYTE, i, i2, 1, elementSize, version));
            }
            i2++;
        }
        if (canEncodeInMode(EncodingMode.KANJI, str.charAt(i))) {
            keepBestNode(elementSizeArr, i, new ElementSize(this, EncodingMode.KANJI, i, 0, 1, elementSize, version));
        }
        int length2 = str.length();
        if (canEncodeInMode(EncodingMode.ALPHANUMERIC, str.charAt(i))) {
            int i4 = i + 1;
            // The node covers 2 characters when the next one is also alphanumeric, and 1
            // otherwise.
            keepBestNode(elementSizeArr, i, new ElementSize(this, EncodingMode.ALPHANUMERIC, i, 0, (i4 >= length2 || !canEncodeInMode(EncodingMode.ALPHANUMERIC, str.charAt(i4))) ? 1 : 2, elementSize, version));
        }
        if (canEncodeInMode(EncodingMode.NUMERIC, str.charAt(i))) {
            int i5 = i + 1;
            int i6 = (i5 < length2 && canEncodeInMode(EncodingMode.NUMERIC, str.charAt(i5))) ? 2 : 1;
            // The third digit is checked only after two digits, so a numeric node covers up to 3
            // characters. For example, "123a" at index 0 gives 3.
            if (i6 == 2 && (i5 = i + 2) < length2 && canEncodeInMode(EncodingMode.NUMERIC, str.charAt(i5))) {
                i6 = 3;
            }
            keepBestNode(elementSizeArr, i, new ElementSize(this, EncodingMode.NUMERIC, i, 0, i6, elementSize, version));
        }
    }

    /**
     * Needs the Spatializer constructor, because source is cast to Spatializer.
     */
    public final boolean canBeSpatialized2(EmptyValues emptyValues, Format audioFormatInfo) {
        String str = audioFormatInfo.sampleMimeType;
        int i = audioFormatInfo.channelCount;
        // Some formats' channel counts are adjusted before mapping them to a mask: E-AC-3 JOC 16
        // becomes 12, IAMF unknown (-1) becomes 6, and AC-4 18 or 21 becomes 24.
        if (Objects.equals(str, "audio/eac3-joc")) {
            if (i == 16) {
                i = 12;
            }
        } else if (Objects.equals(str, "audio/iamf")) {
            if (i == -1) {
                i = 6;
            }
        } else if (Objects.equals(str, "audio/ac4") && (i == 18 || i == 21)) {
            i = 24;
        }
        int iChannelMask = BinarySearch.channelMask(i);
        // A count with no channel mask cannot be spatialized.
        if (iChannelMask == 0) {
            return false;
        }
        // The format is built as 16-bit PCM, and the sample rate is added only when it is known.
        AudioFormat.Builder channelMask = new AudioFormat.Builder().setEncoding(2).setChannelMask(iChannelMask);
        int i2 = audioFormatInfo.sampleRate;
        if (i2 != -1) {
            channelMask.setSampleRate(i2);
        }
        return ((Spatializer) this.source).canBeSpatialized((AudioAttributes) emptyValues.getView().audioAttributes, channelMask.build());
    }

    public final QrSegmentList encode(Version version) throws LoadException {
        String str = (String) this.source;
        int length = str.length();
        CharsetEncoder[] charsetEncoderArr = ((EncoderSet) this.encoderSet).encoders;
        int length2 = charsetEncoderArr.length;
        // There is one row per position from 0 to length, so row length holds the nodes that cover
        // the whole string.
        ElementSize[][][] elementSizeArr = (ElementSize[][][]) Array.newInstance((Class<?>) ElementSize.class, length + 1, length2, 4);
        expandStates(version, elementSizeArr, 0, null);
        for (int i3 = 1; i3 <= length; i3++) {
            for (int i4 = 0; i4 < charsetEncoderArr.length; i4++) {
                for (int i5 = 0; i5 < 4; i5++) {
                    ElementSize elementSize = elementSizeArr[i3][i4][i5];
                    // Nodes in the final row are not expanded. Every cell in a row is filled
                    // before that row is reached, because nodes only move forward.
                    if (elementSize != null && i3 < length) {
                        expandStates(version, elementSizeArr, i3, elementSize);
                    }
                }
            }
        }
        int i6 = -1;
        int i7 = Integer.MAX_VALUE;
        int i8 = -1;
        for (int i9 = 0; i9 < charsetEncoderArr.length; i9++) {
            for (int i10 = 0; i10 < 4; i10++) {
                ElementSize elementSize2 = elementSizeArr[length][i9][i10];
                if (elementSize2 != null) {
                    int i = elementSize2.totalSize;
                    // The strict comparison keeps the first cheapest node in encoder and then slot
                    // order.
                    if (i < i7) {
                        i6 = i9;
                        i8 = i10;
                        i7 = i;
                    }
                }
            }
        }
        // If no node reaches the end, LoadException is thrown with the input in the message.
        if (i6 < 0) {
            throw new LoadException(HttpUtils.concatThree("Internal error: failed to encode \"", str, "\""));
        }
        return new QrSegmentList(this, version, elementSizeArr[length][i6][i8]);
    }

    /**
     * encoderSet and callback stay null here, so encode cannot be used with this constructor.
     */
    public SegmentEncoder(Spatializer spatializer) {
        this.source = spatializer;
        this.enabled = spatializer.getImmersiveAudioLevel() != 0;
    }
}
