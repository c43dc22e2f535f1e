package listener;

import android.view.View;

/** Click listener a binding sets on one of its views; forwards the click with the view's id. */
public final class ClickHandler implements View.OnClickListener {
    private final BindingClickListener listener;
    private final int sourceId;

    public ClickHandler(BindingClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId);
    }
}
