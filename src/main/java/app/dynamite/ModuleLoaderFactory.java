package app.dynamite;

import android.content.Context;

public interface ModuleLoaderFactory {
	/**
	 * Receives the version source alongside the context and the module name.
	 */
	La.a_2 loadModule(Context context, String name, DynamiteLoader loader);
}
