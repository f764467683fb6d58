package unnamed;

/**
 * Why a DRM session failed, with the playback error code (6001 = DRM scheme unsupported).
 */
public final class DrmSessionException extends Exception {
    public final int errorCode;

    public DrmSessionException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
