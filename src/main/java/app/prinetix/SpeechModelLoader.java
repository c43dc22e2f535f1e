/*
 * Coroutine body that readies the shared speech recognizer for one book. It loads the language
 * bundle for the book's locale and deletes decoding graphs stored under older suffixes. It then
 * builds the current graph from the given sentences if it is missing and selects it for listening.
 * Finally it launches VadConfigurator in the same scope with the start action. create copies the
 * inputs into a new instance and stores the scope, while invoke runs the body at once; any failure
 * escapes as thrown, checked or not.
 */
package app.prinetix;

import android.content.Context;

import com.zenvovio.keenasr.KASRDecodingGraph;
import com.zenvovio.keenasr.KASRRecognizer;
import com.quaredex.book.data.db.Book;
import core.Unit;
import recognizer.RecognizerController;
import kotlin.coroutines.Continuation;
import io.FileUtils;
import app.audio.playback.LanguageBundleManager;
import app.audio.playback.LocaleRegistry;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import functions.BiCallback;
import utils.CoroutineUtils;
import room.CoroutineLauncher;
import room.CoroutineScope;

import java.io.File;
import java.util.ArrayList;

public final class SpeechModelLoader extends SuspendLambda implements BiCallback {
    /**
     * Set only by create; invokeSuspend casts it back to the scope that VadConfigurator is
     * launched in.
     */
    public Object scope;
    public final RecognizerController state;
    public final Context context;
    public final String directory;
    public final ArrayList<String> sentences;
    public final SpeechStartAction startAction;

    public SpeechModelLoader(RecognizerController recognizerController, Context context, String str, ArrayList<String> arrayList, SpeechStartAction speechStartAction, Continuation continuation) {
        super(2, continuation);
        this.state = recognizerController;
        this.context = context;
        this.directory = str;
        this.sentences = arrayList;
        this.startAction = speechStartAction;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        RecognizerController recognizerController = this.state;
        Context context = this.context;
        String str = this.directory;
        ArrayList arrayList = this.sentences;
        SpeechStartAction speechStartAction = this.startAction;
        SpeechModelLoader coroutineRecognizerController = new SpeechModelLoader(recognizerController, context, str, arrayList, speechStartAction, continuation);
        coroutineRecognizerController.scope = value;
        return coroutineRecognizerController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SpeechModelLoader speechModelLoader = (SpeechModelLoader)create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        speechModelLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons cs = CoroutineSingletons.COROUTINE_SUSPENDED;
            CoroutineUtils.checkResult(obj);
            CoroutineScope scope = (CoroutineScope)this.scope;
            RecognizerController recognizerController = this.state;
            String locale = ((Book) recognizerController.book).getLocale();
            Context context = this.context;
            // The bundle path and the graph-name code both come from the book's locale, so a
            // book's graph files are named per language.
            String strA = LanguageBundleManager.getBundlePath(context, locale);
            Object obj2 = recognizerController.book;
            String locale2 = ((Book) obj2).getLocale();
            LocaleRegistry.Companion.getClass();
            String str = LanguageBundleManager.forLocale(locale2).code;
            KASRRecognizer.initWithASRBundleAtPath(strA, context);
            KASRRecognizer.setLogLevel(KASRRecognizer.KASRRecognizerLogLevel.KASRRecognizerLogLevelInfo);
            KASRRecognizer kASRRecognizerSharedInstance = KASRRecognizer.sharedInstance();
            // sharedInstance is read only after initWithASRBundleAtPath; a null result fails the
            // coroutine with a plain Exception.
            if (kASRRecognizerSharedInstance == null) {
                throw new Exception("Unable to retrieve recognizer");
            }
            // Delete decoding graphs left from earlier versions (suffixes 0 to 22).
            int i = 0;
            String str2;
            while (true) {
                str2 = this.directory;
                if (i >= 23) {
                    break;
                }
                String id = ((Book) obj2).getId();
                if (i != 0) {
                    id = id + "-" + i;
                }
                // Example with book id b1, code en and directory d: i = 0 gives d/b1-en, i = 1
                // gives d/b1-1-en, and so on up to d/b1-22-en; each one that exists is deleted
                // with its contents.
                String str3 = str2 + "/" + id + "-" + str;
                File file = new File(str3);
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                }
                i++;
            }
            // The current graph uses suffix 23. Its presence is checked at
            // directory/<id>-23-<code>, while creation and selection use the name <id>-23.
            String str4 = ((Book) obj2).getId() + "-" + 23;
            File file2 = new File(str2 + "/" + str4 + "-" + str);
            if (!file2.exists()) {
                // Built only when that path is absent, so a graph already present is not rebuilt
                // from the sentences.
                KASRDecodingGraph.createDecodingGraphFromSentences((String[]) this.sentences.toArray(new String[0]), kASRRecognizerSharedInstance, str4);
            }
            kASRRecognizerSharedInstance.prepareForListeningWithCustomDecodingGraphWithName(str4);
            VadConfigurator vadConfigurator = new VadConfigurator(kASRRecognizerSharedInstance, recognizerController, context, this.startAction, null);
            // VadConfigurator runs as a separate coroutine in the captured scope, so this body
            // returns right after launching it.
            CoroutineLauncher.launch(scope, null, null, vadConfigurator, 3);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the method
        // never returns, and the caller's throw only satisfies the compiler.
        throw (T) thrown;
    }
}
