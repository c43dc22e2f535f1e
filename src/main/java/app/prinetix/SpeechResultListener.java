package app.prinetix;

import com.zenvovio.keenasr.KASRRecognizer;
import com.zenvovio.keenasr.KASRRecognizerListener;
import com.zenvovio.keenasr.KASRResult;
import receivers.ReceiverState;
import room.CoroutineLauncher;
import room.Dispatchers;
import room.Dispatchers2;

public final class SpeechResultListener implements KASRRecognizerListener {

    public final ReceiverState state;

    public SpeechResultListener(ReceiverState receiverState) {
        this.state = receiverState;
    }

    /**
     * Final results are ignored; only partial results update the scene.
     */
    @Override
    public final void onFinalResult(KASRRecognizer kASRRecognizer, KASRResult kASRResult) {
    }

    @Override
    public final void onPartialResult(KASRRecognizer kASRRecognizer, KASRResult kASRResult) {
        // Each partial result launches its own AsrSceneUpdate on the shared scope.
        CoroutineLauncher.launch(Dispatchers2.scope, Dispatchers.dispatcher, null, new AsrSceneUpdate(kASRResult, this.state, null), 2);
    }
}
