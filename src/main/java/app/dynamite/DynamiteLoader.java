/*
 * Contract with two int-returning lookups keyed by module name, the second also taking a download
 * flag.
 */
package app.dynamite;

import android.content.Context;

public interface DynamiteLoader {
    int getLocalVersion(Context context, String moduleName);

    int selectModuleVersion(String moduleName, boolean allowDownload, Context context);
}
