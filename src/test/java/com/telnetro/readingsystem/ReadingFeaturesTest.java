/*
 * Exercises the reader SDK end to end under Robolectric, with the view's WebView shadowed by
 * ShadowReadingFeaturesWebView. Every asynchronous answer, success or failure alike, is appended
 * to got through this::got or a Continuation, and settle() hands them back oldest first after
 * waiting for one to arrive. What the SDK tells the renderer is checked by sent(), which parses
 * the JSON out of the scripts the shadow recorded. The second test needs no view: it reads a ZIP
 * built in memory straight through ZipResourceProviderImpl.
 */
package com.telnetro.readingsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import app.bridge2.MessageSerializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.telnetro.core.io.RandomAccessDataSource;
import com.telnetro.core.io.ResourceRequestOptions;
import com.telnetro.core.io.ZipResourceProvider;
import com.telnetro.core.io.ZipResourceProviderImpl;
import com.telnetro.core.io.TelnetroResult;
import com.telnetro.readingsystem.base.*;
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions;
import com.quaredex.book.testing.FromStart;
import com.telnetro.readingsystem.search.SearchResultItemIterator;
import com.telnetro.testing.ShadowReadingFeaturesWebView;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import syncmedia.options.SyncMediaTtsContentBlockRendererOptions;
import syncmedia.options.SyncMediaTtsTimelineContentTransformationOptions;

/**
 * In-book search, a TTS utterance and sync-media play/pause through the SDK's public API, on a
 * seed EPUB loaded into the reading system view against the renderer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowReadingFeaturesWebView.class)
public class ReadingFeaturesTest {
    /**
     * Holds callback answers in arrival order; success and failure callbacks both land here, so
     * the casts after settle() throw ClassCastException when a call fails.
     */
    private final List<Object> got = new ArrayList<>();
    private ShadowReadingFeaturesWebView renderer;

    @Test
    public void searchesSpeaksAndPlaysAPublication() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelnetroReadingSystemView view = new TelnetroReadingSystemView(activity);
        activity.setContentView(view);
        // The shadow behind the view's WebView records every script the SDK evaluates, which
        // sent() searches.
        renderer = Shadow.extract(view.getWebView());
        ReadingSystemEngine engine = view.getReadingSystemEngine();
        byte[] epub = getClass().getResourceAsStream("/stubs-data/storage/ebooks/102.epub").readAllBytes();
        RandomAccessDataSource source = new RandomAccessDataSource() {
            public long getSize() { return epub.length; }
            public byte[] fetchChunk(long start, long end) { return Arrays.copyOfRange(epub, (int) start, (int) end); }
        };
        // Passing this::got for both callbacks funnels the publication, or the error, into the one
        // queue settle() reads.
        engine.loadEpub(new EpubRandomAccessDataSourceLoadConfig(source, new ReadingSessionOptions(null, "reader"),
                new EpubReaderPublicationOptions(), Collections.emptyList(), new app.zip.ZipResourceProviderOptions()), this::got, this::got);
        EpubReaderPublication publication = (EpubReaderPublication) settle();
        List<ReaderDocument> spine = new ArrayList<>(publication.getSpine());

        // Search: the query goes out over the spine's documents; the stand-in has no text to match.
        SearchResultItemIterator results = engine.getReaderDocumentSearch().createQuery().execute(spine);
        JsonNode query = sent("ISearchExecuteQueryNotification");
        assertEquals(spine.size(), query.get("readerDocuments").size());
        // Needs at least two spine documents; the second entry must report indexInSpine 1.
        assertEquals(1, query.get("readerDocuments").get(1).get("indexInSpine").asInt());
        // take is a suspend function called from Java: it either returns its value at once or
        // returns COROUTINE_SUSPENDED and later delivers it through resumeWith, and either path
        // adds it to got once.
        Object taken = results.take(5, new Continuation<List<SearchResultItem>>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            // From Java a success arrives here as the bare value, while a failure arrives as
            // Kotlin's Result failure object, which would not equal the empty list.
            public void resumeWith(Object result) { got(result); }
        });
        if (taken != IntrinsicsKt.getCOROUTINE_SUSPENDED()) got(taken);
        assertEquals(Collections.emptyList(), settle());
        // The requested count of 5 reaches the renderer unchanged in the take request.
        assertEquals(5, sent("ISearchIteratorTakeRequest").get("count").asInt());

        // TTS sync media: playing speaks the first document's text on Android TTS, pausing stops it.
        TextToSpeech tts = new TextToSpeech(activity, status -> { });
        TtsSyncMediaTimelineConfiguration config = new TtsSyncMediaTimelineConfiguration(new TelnetroTtsSynthesizer(tts), null,
                new SyncMediaTtsContentBlockRendererOptions(false, null, true, null, false),
                new SyncMediaTtsTimelineContentTransformationOptions(null, true));
        publication.createTtsSyncMediaTimeline(spine, config, this::got, this::got, progress -> Unit.INSTANCE);
        SyncMediaTimeline timeline = (SyncMediaTimeline) settle();
        // The cast assumes a Success result; any other TelnetroResult would throw
        // ClassCastException here.
        SyncMediaPlayer player = ((TelnetroResult.Success<SyncMediaPlayer>) engine.createSyncMediaPlayer(timeline, new SyncMediaPlayerInitOptions())).getData();
        player.play();
        FromStart.waitUntil(() -> shadowOf(tts).getLastSpokenText() != null);
        assertEquals("The little fox ran th", shadowOf(tts).getLastSpokenText());
        // Play is command 1 and the later pause command 2, so the sequence numbers follow the
        // order the commands were sent.
        assertEquals(1, sent("ISyncMediaPlayNotification").get("commandSequence").asInt());
        assertEquals(0, sent("ITtsUtteranceEndNotification").get("utteranceId").asInt());
        player.pause();
        // The shadow's stopped flag is set by TextToSpeech.stop(), so this waits for the pause to
        // reach the speech engine.
        FromStart.waitUntil(() -> shadowOf(tts).isStopped());
        assertTrue(player.getPaused());
        assertEquals(2, sent("ISyncMediaPauseNotification").get("commandSequence").asInt());
    }

    /** A resource larger than a chunk (at most 400 kB by default) comes out of the archive whole. */
    @Test
    public void readsAResourceThatSpansSeveralChunks() throws Exception {
        // 1,000,000 bytes at up to 400,000 per chunk needs at least 3 chunks; random bytes barely
        // compress, so the deflated entry stays about that large, and seed 7 gives the same bytes
        // on every run.
        byte[] audio = new byte[1_000_000];
        new Random(7).nextBytes(audio);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("OEBPS/audio/page1.mp3"));
            out.write(audio);
            out.closeEntry();
        }
        // Read only after try-with-resources closed the stream, since closing writes the central
        // directory a ZIP reader locates entries by.
        byte[] archive = zip.toByteArray();
        RandomAccessDataSource source = new RandomAccessDataSource() {
            public long getSize() { return archive.length; }
            public byte[] fetchChunk(long start, long end) { return Arrays.copyOfRange(archive, (int) start, (int) end); }
        };
        ZipResourceProvider provider = ZipResourceProviderImpl.INSTANCE.create(source, new app.zip.ZipResourceProviderOptions());
        // An entry's URL is the provider's base URL followed by its path in the archive, and the
        // whole entry must come back byte for byte.
        assertArrayEquals(audio, provider.fetch(provider.getBaseUrl() + "OEBPS/audio/page1.mp3", new ResourceRequestOptions(null, null)).asBytes());
    }

    /**
     * Returning Unit lets this::got serve where the SDK expects a Kotlin function returning Unit.
     */
    private Unit got(Object value) {
        got.add(value);
        return Unit.INSTANCE;
    }

    /** The next answer of a callback (the ZIP is read on the SDK's IO threads). */
    private Object settle() {
        FromStart.waitUntil(() -> !got.isEmpty());
        // Removing index 0 makes the queue first-in first-out, so each call takes the oldest
        // unread answer.
        return got.remove(0);
    }

    /** The data of the last message of that type the SDK sent to the renderer. */
    private JsonNode sent(String type) throws Exception {
        // Copies before reversing so the shadow's own list keeps its order; reversed, the newest
        // script is checked first.
        List<String> scripts = new ArrayList<>(renderer.getEvaluatedScripts());
        Collections.reverse(scripts);
        for (String script : scripts) {
            // The quotes make the match exact, so a longer type name that starts with this one is
            // skipped.
            if (!script.contains("\"" + type + "\"")) continue;
            // Takes the text after the first '(' without the final character, the call's argument,
            // parses it as JSON and returns its data field.
            return MessageSerializer.objectMapper.readTree(script.substring(script.indexOf('(') + 1, script.length() - 1)).get("data");
        }
        // No recorded script names the type, so the test fails with that name.
        throw new AssertionError(type + " was not sent");
    }
}
