package listener;

/** A binding that handles the clicks of its views; each view's handler passes its own id. */
public interface BindingClickListener {
    void onClick(int sourceId);
}
