package recognizer;

import com.zenvovio.keenasr.KASRRecognizerListener;

/**
 * What ReceiverState.controller holds for the speech recognizer: the book whose language the
 * model is loaded for, and the result listener added to the shared recognizer.
 */
public final class RecognizerController {
    public Object book;
    public KASRRecognizerListener listener;
}
