/*
 * Start step for speech recognition, chosen by kind. Kind 0 tells the shared recognizer to start
 * listening. Any other kind registers a SpeechResultListener, marks the receiver state ready and
 * then runs the state's own stored start action.
 */
package app.prinetix;

import com.zenvovio.keenasr.KASRRecognizer;
import kotlin.Unit;
import recognizer.RecognizerController;
import receivers.ReceiverState;

import kotlin.jvm.functions.Function0;

public final class SpeechStartAction implements Function0 {

    public final int kind;
    public final ReceiverState state;

    public SpeechStartAction(ReceiverState receiverState, int i) {
        this.kind = i;
        this.state = receiverState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ReceiverState receiverState = this.state;
        switch (i) {
            case 0:
                RecognizerController recognizerController = (RecognizerController) receiverState.controller;
                recognizerController.getClass();
                KASRRecognizer.sharedInstance().startListening();
                return Unit.INSTANCE;
            default:
                RecognizerController recognizerController2 = (RecognizerController) receiverState.controller;
                SpeechResultListener speechResultListener = new SpeechResultListener(receiverState);
                recognizerController2.getClass();
                // The listener is stored on the controller as well as added to the recognizer, so
                // the controller keeps a handle to it.
                recognizerController2.listener = speechResultListener;
                KASRRecognizer.sharedInstance().addListener(speechResultListener);
                receiverState.ready = true;
                SpeechStartAction speechStartAction = (SpeechStartAction) receiverState.startAction;
                // When that stored action has kind 0, listening starts only after the listener is
                // attached and ready is set.
                if (speechStartAction != null) {
                    speechStartAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
