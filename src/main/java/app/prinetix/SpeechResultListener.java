/*
 * Recognizer listener that ignores final results. For each partial result, it launches a coroutine
 * on the shared scope that runs AsrSceneUpdate.update for that result with the receiver state.
 */
package app.prinetix;

import com.zenvovio.keenasr.KASRRecognizer;
import com.zenvovio.keenasr.KASRRecognizerListener;
import com.zenvovio.keenasr.KASRResult;
import receivers.ReceiverState;
import room.CoroutineLauncher;
import room.DispatcherProvider;
import room.SharedScope;

public final class SpeechResultListener implements KASRRecognizerListener {

    public final ReceiverState state;

    public SpeechResultListener(ReceiverState receiverState) {
        this.state = receiverState;
    }

    @Override
    public final void onFinalResult(KASRRecognizer kASRRecognizer, KASRResult kASRResult) {
    }

    @Override
    public final void onPartialResult(KASRRecognizer kASRRecognizer, KASRResult kASRResult) {
        // The work is handed to the coroutine, so the recognizer's callback returns without
        // running the update itself.
        CoroutineLauncher.launch(SharedScope.getInstance(), DispatcherProvider.getDispatcher(), null,
                (scope, continuation) -> {
                    new AsrSceneUpdate(kASRResult, this.state).update();
                    return kotlin.Unit.INSTANCE;
                }, 2);
    }
}
