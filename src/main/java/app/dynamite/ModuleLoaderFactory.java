/*
 * Contract with one method that maps a context, a name and a DynamiteLoader to an
 * app.blur.BlurDimensions.
 */
package app.dynamite;

import android.content.Context;

public interface ModuleLoaderFactory {
	app.blur.BlurDimensions loadModule(Context context, String name, DynamiteLoader loader);
}
