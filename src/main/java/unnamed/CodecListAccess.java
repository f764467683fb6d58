/*
 * Abstracts the platform media codec list: whether it can be reached, how many codecs it holds,
 * each codec's info, and support checks against codec capabilities.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecListAccess {
    boolean hasAccess();

    int getCodecCount();

    MediaCodecInfo getCodecInfo(int i);

    boolean isFormatSupported(String mimeType, String arbitrary, MediaCodecInfo.CodecCapabilities codecCaps);

    boolean isCodecSupported(String mimeType, MediaCodecInfo.CodecCapabilities codecCaps);
}
