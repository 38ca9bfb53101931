package measurement;

import android.os.ext.SdkExtensions;

/**
 * The device's AdServices version.
 */
public final class AdServicesInfo {

    public static final AdServicesInfo INSTANCE = new AdServicesInfo();

    /**
     * The AdServices SDK extension version; API 30 and up only.
     */
    public int version() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }
}
