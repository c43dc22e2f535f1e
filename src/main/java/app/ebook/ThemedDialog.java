/*
 * Dialog whose context and theme resource id are passed unchanged to the platform constructor.
 */
package app.ebook;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int i) {
        super(context, i);
    }
}
