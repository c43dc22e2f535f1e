/*
 * Coroutine body launched once the recognizer has a decoding graph selected. It sets the four
 * voice-activity timeouts to Float.MAX_VALUE, turns audio recording on or off from the user's
 * data-sharing setting, and then runs the start action. create ignores its value and copies the
 * fields into a fresh instance, and invoke runs the body at once.
 */
package app.prinetix;

import android.content.Context;

import com.zenvovio.keenasr.KASRRecognizer;
import com.quaredex.book.data.db.User;
import kotlin.Unit;
import recognizer.RecognizerController;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class VadConfigurator extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final KASRRecognizer recognizer;
    public final RecognizerController state;
    public final Context context;
    public final SpeechStartAction startAction;

    public VadConfigurator(KASRRecognizer kASRRecognizer, RecognizerController recognizerController, Context context, SpeechStartAction speechStartAction, Continuation continuation) {
        super(2, continuation);
        this.recognizer = kASRRecognizer;
        this.state = recognizerController;
        this.context = context;
        this.startAction = speechStartAction;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VadConfigurator(this.recognizer, this.state, this.context, this.startAction, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VadConfigurator vadConfigurator = (VadConfigurator) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        vadConfigurator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons cs = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any recognizer setting changes.
        kotlin.ResultKt.throwOnFailure(obj);
        KASRRecognizer kASRRecognizerSharedInstance = this.recognizer;
        // Float.MAX_VALUE is far beyond any session length, so none of these four timeouts ends
        // listening in practice.
        kASRRecognizerSharedInstance.setVADParameter(KASRRecognizer.KASRVadParameter.KASRVadTimeoutEndSilenceForGoodMatch, Float.MAX_VALUE);
        kASRRecognizerSharedInstance.setVADParameter(KASRRecognizer.KASRVadParameter.KASRVadTimeoutEndSilenceForAnyMatch, Float.MAX_VALUE);
        kASRRecognizerSharedInstance.setVADParameter(KASRRecognizer.KASRVadParameter.KASRVadTimeoutMaxDuration, Float.MAX_VALUE);
        kASRRecognizerSharedInstance.setVADParameter(KASRRecognizer.KASRVadParameter.KASRVadTimeoutForNoSpeech, Float.MAX_VALUE);
        if (kASRRecognizerSharedInstance.isEchoCancellationAvailable()) {
            this.state.getClass();
        } else {
            this.state.getClass();
        }
        User user = User.INSTANCE;
        Context context = this.context;
        // The setting is read for the user and context each time this body runs.
        kASRRecognizerSharedInstance.setCreateAudioRecordings(user.getSharesAudioData(context));
        // Runs last, so if the action starts listening, the VAD and recording settings are already
        // in place.
        this.startAction.invoke();
        return Unit.INSTANCE;
    }
}
