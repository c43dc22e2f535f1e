package com.telnetro.testing;

import android.webkit.WebView;
import app.range.LocalizableString;
import com.fasterxml.jackson.databind.JsonNode;
import com.telnetro.nativebridge.message.NativeEnvelopeType;
import com.telnetro.readingsystem.base.SyncMediaFormat;
import com.telnetro.readingsystem.base.SyncMediaTimelineData;
import com.telnetro.readingsystem.base.TtsUtteranceData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implements;

/**
 * The renderer stand-in with the renderer's sync-media, TTS and search parts: a TTS timeline is
 * made over the reader documents asked for; playing its player hands the TTS synthesizer the text
 * of the timeline's first document (read through the SDK's resource provider) and starts it,
 * pausing pauses it, each confirmed by the player's play or paused event. Search iterators answer
 * with no items: a query the SDK executes carries no search text to match.
 */
@Implements(WebView.class)
public class ShadowReadingFeaturesWebView extends ShadowRendererWebView {
    /** {publicationId, ttsSynthesizerId, first reader document index} of each TTS timeline, by timeline id. */
    private final Map<Integer, int[]> ttsTimelines = new HashMap<>();
    /** The timeline each sync media player plays, by player id. */
    private final Map<Integer, Integer> players = new HashMap<>();
    private int nextUtteranceId;
    private int nextId = 1 << 21;

    @Override
    protected void handle(JsonNode envelope) throws Exception {
        int id = envelope.path("id").asInt();
        JsonNode data = envelope.get("data");
        switch (data.path("type").asText()) {
            case "IReaderPublicationCreateTtsSyncMediaTimelineRequest": {
                int publicationId = data.get("publicationId").asInt();
                List<Integer> indexes = new ArrayList<>();
                data.get("readerDocumentIndexes").forEach(index -> indexes.add(index.asInt()));
                ttsTimelines.put(data.get("syncMediaTimelineId").asInt(), new int[] {publicationId, data.get("ttsSynthesizerId").asInt(), indexes.get(0)});
                SyncMediaTimelineData timeline = new SyncMediaTimelineData(0, Collections.emptyList(), Collections.emptyList(), "",
                        indexes, spines.get(publicationId).get(0), Collections.emptyList(), SyncMediaFormat.TTS);
                post(NativeEnvelopeType.RESPONSE_SUCCESS, id, null, g -> {
                    g.writeStringField("type", "IReaderPublicationCreateTtsSyncMediaTimelineResponse");
                    g.writeObjectFieldStart("syncMediaTimeline");
                    timeline.serialize(g);
                    g.writeEndObject();
                });
                return;
            }
            case "IReadingSystemEngineCreateSyncMediaPlayerNotification":
                players.put(data.get("playerId").asInt(), data.get("timelineId").asInt());
                return;
            case "ISyncMediaPlayNotification":
                syncMedia(data, true);
                return;
            case "ISyncMediaPauseNotification":
                syncMedia(data, false);
                return;
            case "ISearchIteratorTakeRequest":
            case "ISearchIteratorTakeRemainingRequest":
                String answer = data.get("type").asText().replace("Request", "Response");
                post(NativeEnvelopeType.RESPONSE_SUCCESS, id, null, g -> {
                    g.writeStringField("type", answer);
                    g.writeArrayFieldStart("items");
                    g.writeEndArray();
                });
                return;
            default:
                super.handle(envelope);
        }
    }

    /** Plays or pauses a player's TTS timeline, then reports the player's new state. */
    private void syncMedia(JsonNode data, boolean play) throws Exception {
        int playerId = data.get("playerId").asInt();
        int[] timeline = ttsTimelines.get(players.get(playerId));
        if (play) {
            String url = spines.get(timeline[0]).get(timeline[2]);
            String text = xml(url).getElementsByTagName("body").item(0).getTextContent().trim();
            TtsUtteranceData utterance = new TtsUtteranceData(0, nextUtteranceId++, null, new LocalizableString(null, null, text));
            tts("ITtsAddUtteranceNotification", timeline[1], g -> {
                g.writeObjectFieldStart("utteranceData");
                utterance.serialize(g);
                g.writeEndObject();
            });
        }
        tts(play ? "ITtsPlayNotification" : "ITtsPauseNotification", timeline[1], g -> { });
        post(NativeEnvelopeType.NOTIFICATION, nextId++, "SYNC_MEDIA_TIMELINE", g -> {
            g.writeStringField("type", play ? "ISyncMediaPlayEventNotification" : "ISyncMediaPausedEventNotification");
            g.writeNumberField("playerId", playerId);
            g.writeNumberField("pausedStateCounter", data.get("commandSequence").asInt());
        });
    }

    private void tts(String type, int synthesizerId, Body fields) {
        post(NativeEnvelopeType.NOTIFICATION, nextId++, "TTS", g -> {
            g.writeStringField("type", type);
            g.writeNumberField("ttsSynthesizerId", synthesizerId);
            fields.write(g);
        });
    }
}
