/*
 * Turns the instance's one `kind` value into a single behaviour for each interface method it
 * implements. `createExtractorConstructor` and `get` look up media3 classes by name through
 * reflection. `apply` turns a payload or record into bytes, or reads a duration. `create` hands a
 * component container's callers an executor, a shared binding or a registrar's component. The only
 * state shared across calls is the lazily created `ActionHandler.instance`.
 */
package app.timeline;

import app.timeline.model.BooleanValue;

import app.analytics2.AnalyticsTracker;
import app.analytics2.StringValue;
import app.billing.ReloadContinuation;
import app.codec.CodePageTable;
import app.components.ComponentCallback;
import app.decode.EncodingSetup;
import app.di.ComponentContainer;
import app.dispatch.ChunkLoader;
import app.effect.IsAfterLocatorContinuation;
import app.encode.PayloadEncoding;
import app.init.InitializeContinuation;
import app.init.TypeKeys;
import app.iterators.MapUtils;
import app.login.PostLoginBinding;
import app.payload.Payload;
import app.reference.Mapper;
import app.reference.Wrapper;
import app.serialize.SerializableRecord;
import app.settings.PreferenceClickListener;
import app.storage.LicenseStorage;
import app.timeline2.MediaExtractor;
import app.util.Consumer;
import app.util.Pair2;
import app.value.PayloadTransformer;

import adapters.ActionEntry;
import adapters.ActionHandler;
import adapters.AnalyticsValue;

import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.quaredex.book.data.db.Event;
import com.quaredex.book.data.db.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The roles of [DispatchAdapter] that served only libraries' internals (media3 extension
 * extractors and the video frame processor factory, subtitle cue ordering, Datatransport payload
 * and record encoders, Firebase component registrars). They cannot build against those libraries'
 * public API and nothing calls them, so this decompiled copy stays out of the build (README "Left
 * out").
 */
abstract class DispatchAdapterLibraryRoles implements Mapper, CodePageTable, Consumer, Wrapper, PreferenceClickListener, ChunkLoader, Continuation, ComponentCallback, PayloadTransformer {
    /**
     * Fixed at construction; every switch below branches on it.
     */
    public final int kind;

    // Looks up an optional extension extractor's constructor by reflection.
    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor defaultConstructor = null;
        // Any reflective failure, such as a class that is not on the classpath, propagates to the
        // caller as one of the declared exceptions.
        switch (this.kind) {
            case 9:
                Object value = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]);
                // When the native FLAC library reports unavailable, `defaultConstructor` stays
                // null, so the caller must handle a null constructor.
                if (Boolean.TRUE.equals(value)) {
                    Class subclass = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class);
                    // The FLAC extractor is built through its one-int constructor.
                    defaultConstructor = subclass.getConstructor(Integer.TYPE);
                }
                return defaultConstructor;
            default:
                // Every kind other than 9 takes the MIDI extractor and its no-argument
                // constructor.
                Class subclass2 = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class);
                return subclass2.getConstructor();
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Java matches the case labels no matter where `default` stands, so kinds 25 and 0 still
        // reach their own branches.
        switch (this.kind) {
            default:
                Payload payload = (Payload)obj;
                EncodingSetup.instance.getClass();
                // The payload is encoded to a string first and then sent out as UTF-8 bytes.
                String str2 = PayloadEncoding.encoder.encode(payload);
                return str2.getBytes(Charset.forName("UTF-8"));
            case 25:
                SerializableRecord record = (SerializableRecord)obj;
                record.getClass();
                LicenseStorage licenseStorage1 = ReloadContinuation.encoder;
                licenseStorage1.getClass();
                // The record is written into an in-memory buffer, so the result is exactly the
                // bytes the encoder produced.
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                try {
                    licenseStorage1.encode(record, byteArrayOutputStream2);
                    byte[] bytesArray3 = byteArrayOutputStream2.toByteArray();
                    return bytesArray3;
                } catch (IOException iOEx4) {
                    // On an IOException the bytes written before the failure are returned instead
                    // of an error, so a partly encoded record can come back.
                    byte[] bytesArray4 = byteArrayOutputStream2.toByteArray();
                    return bytesArray4;
                }
            case 0:
                // Kind 0 does no encoding and only reads the value's `durationUs`.
                return ((BooleanValue)obj).durationUs;
        }
    }

    @Override
    public Object get() {
        // `get` ignores `kind`: the builder is loaded by name and given its no-argument
        // constructor, and its `build()` result is the factory.
        try {
            Class builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object builder = builderClass.getConstructor().newInstance();
            Object factory = builderClass.getMethod("build").invoke(builder);
            factory.getClass();
            return (IsAfterLocatorContinuation) factory;
        } catch (Exception exception) {
            // Every reflective or cast failure is rethrown unchecked, wrapped with its cause.
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 1:
                return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
            case 4:
                // The field is read but not used, and the shared `PostLoginBinding.INSTANCE` is
                // returned.
                InitializeContinuation initContinuation1 = ExecutorsRegistrar.a;
                return PostLoginBinding.INSTANCE;
            case 6:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            default:
                // The container yields the set of every registered `ActionEntry`, and that set
                // becomes the analytics value's first argument.
                Set analytics = componentContainer.t(TypeKeys.of(ActionEntry.class));
                ActionHandler actionHandler1 = ActionHandler.instance;
                // Double-checked locking: the check runs again inside the class lock, so two
                // threads racing here still create a single `ActionHandler`.
                if (actionHandler1 == null) {
                    synchronized (ActionHandler.class) {
                        actionHandler1 = ActionHandler.instance;
                        if (actionHandler1 == null) {
                            actionHandler1 = new ActionHandler(0);
                            ActionHandler.instance = actionHandler1;
                        }
                    }
                }
                return new AnalyticsValue(analytics, actionHandler1);
            case 24:
                return FirebaseMessagingRegistrar.a(componentContainer);
        }
    }
}
