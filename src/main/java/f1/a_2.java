package f1;

import android.os.ext.SdkExtensions;

/**
 * The device's AdServices version.
 */
public final class a_2 {

    public static final a_2 a = new a_2();

    /**
     * The AdServices SDK extension version; API 30 and up only.
     */
    public int a() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
