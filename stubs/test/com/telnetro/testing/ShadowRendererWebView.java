/*
 * Answers the SDK's bridge traffic synchronously from Java. evaluateJavascript passes each handler
 * call to handle, which loads publications, serves timeline ranges or navigates, and every reply
 * or notification goes back through post to the registered interface object. The spines map that
 * loading fills is shared with subclasses and read by navigation and page lookup, so a publication
 * must be loaded and reader documents set before any navigation. Notification ids count up from
 * their own counter.
 */
package com.telnetro.testing;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import app.bridge2.MessageSerializer;
import app.range.LocalizableString;
import app.reader.content.ContentDocumentData;
import app.reader.content.FlowMode;
import app.reader.content.Layout;
import app.reader.content.Orientation;
import app.reader.content.PageProgressionDirection;
import app.reader.content.PageSpreadSlot;
import app.reader.content.PublicationMetadataItem;
import app.reader.content.RdfaProperty;
import app.reader.content.SyntheticSpreadBehavior;
import app.publication2.EpubPublication;
import app.publication2.PdfPublication;
import app.json.TypedListSerializer;
import app.reader.content.MetadataSource;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse;
import com.telnetro.nativebridge.message.NativeBridgeMessage;
import com.telnetro.nativebridge.message.NativeEnvelopeType;
import com.telnetro.nativebridge.message.readingsystemengine.NativeResourceProviderOptions;
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse;
import com.telnetro.nativebridge.message.view.ViewIncomingResponse;
import com.telnetro.readingsystem.base.EngineEventDataObjectType;
import com.telnetro.readingsystem.base.EngineEventDataType;
import com.telnetro.readingsystem.base.NavigationAction;
import com.telnetro.readingsystem.base.NavigationEndedEngineEventData;
import com.telnetro.readingsystem.base.ReaderDocumentData;
import com.telnetro.readingsystem.base.ReaderPublicationData;
import com.telnetro.readingsystem.base.ReaderViewStateData;
import epub.EpubPublicationMetadataData;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import locator.SimpleLocatorData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the reading SDK's JavaScript renderer (outside the tree: the web app the SDK loads
 * into its WebView), as a Robolectric shadow of WebView. When the SDK's page loads it reports the
 * bridge ready to the JavaScript interface the SDK registered; each envelope the SDK evaluates as
 * `__telnetroHandleIncomingMessage(json)` is read with the SDK's message classes and answered
 * through that interface with the SDK's own response classes. A loaded EPUB's spine and metadata
 * come from its OPF, fetched through the WebView client the SDK set (its resource provider); a
 * PDF's pages from its bytes read from the SDK's data source the same way. Next and previous move
 * through the reader documents set on the view, atStart/atEnd following.
 */
@Implements(WebView.class)
public class ShadowRendererWebView extends ShadowWebView {
    private static final String HANDLER = "__telnetroHandleIncomingMessage(";
    private static final String DC = "http://purl.org/dc/elements/1.1/";

    private final List<String> scripts = new ArrayList<>();
    /** Content document URLs of each loaded publication, by publication id. */
    protected final Map<Integer, List<String>> spines = new HashMap<>();
    /** The reader documents set on the view: {publicationId, indexInSpine}. */
    private final List<int[]> documents = new ArrayList<>();
    private int position = -1;
    private int nextPublicationId;
    private int nextNotificationId = 1 << 20;

    protected interface Body {
        void write(JsonGenerator generator) throws Exception;
    }

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // A real WebView loads the page asynchronously and its scripts announce readiness; here no
        // page runs, and the ready envelope is posted before loadUrl returns, but only for URLs
        // ending in this path.
        if (url.endsWith("/com_telnetro/index.html")) {
            post(NativeEnvelopeType.BRIDGE_READY, 0, null, g -> g.writeStringField("type", "IChannelReadyNotification"));
        }
    }

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        if (script.startsWith(HANDLER)) {
            try {
                // Unlike a real WebView, no JavaScript runs here. Handler calls are parsed by
                // cutting off the prefix and the final character, so the script must be exactly
                // the handler call with one JSON argument and a closing parenthesis; any other
                // script is only recorded.
                handle(MessageSerializer.objectMapper.readTree(script.substring(HANDLER.length(), script.length() - 1)));
            } catch (Exception e) {
                throw new IllegalStateException("renderer stand-in: " + e, e);
            }
        }
    }

    /** Every script the SDK evaluated here, in order (its opaque ones included, unread). */
    public List<String> getEvaluatedScripts() {
        return scripts;
    }

    protected void handle(JsonNode envelope) throws Exception {
        NativeEnvelopeType type = NativeEnvelopeType.Companion.parse(envelope.get("type"));
        int id = envelope.path("id").asInt();
        ObjectNode data = (ObjectNode) envelope.get("data");
        String message = NativeBridgeMessage.Companion.parse(data).getType();
        if (type == NativeEnvelopeType.NOTIFICATION) {
            if (message.equals("IViewSetReaderDocumentsNotification")) {
                documents.clear();
                for (JsonNode document : data.get("readerDocuments")) {
                    documents.add(new int[] {document.get("publicationId").asInt(), document.get("indexInSpine").asInt()});
                }
                position = -1;
            }
            return;
        }
        if (type != NativeEnvelopeType.REQUEST) return;
        NativeBridgeMessage answer;
        try {
            switch (message) {
                case "IReadingSystemEngineLoadEpubWithResourceProviderRequest":
                    answer = loadEpub(NativeResourceProviderOptions.Companion.parse((ObjectNode) data.get("resourceProviderOptions")).getBaseUrl(),
                            data.get("hashSignature").asText());
                    break;
                case "IReadingSystemEngineLoadPdfRequest":
                    answer = loadPdf(data.get("dataSourceId").asInt(), data.get("dataSourceSize").asLong());
                    break;
                case "IReaderPublicationCreatePdfContentPositionTimelineRequest":
                    // A PDF's timeline counts pages: one position a reader document.
                    int length = data.get("readerDocumentIndexes").size();
                    answerWith(id, g -> {
                        g.writeStringField("type", "IReaderPublicationCreatePdfContentPositionTimelineResponse");
                        g.writeNumberField("totalLength", length);
                    });
                    return;
                case "IContentPositionTimelineFetchTimelineRangeRequest":
                    int page = pageOf(data.path("location").path("locator").path("sourceUrl").asText());
                    answerWith(id, g -> {
                        g.writeStringField("type", "IContentPositionTimelineFetchTimelineRangeResponse");
                        g.writeObjectFieldStart("timelineRange");
                        g.writeNumberField("start", page);
                        g.writeNumberField("end", page + 1);
                        g.writeEndObject();
                    });
                    return;
                case "IViewGoToStartRequest":
                    answer = navigate(0, NavigationAction.GO_TO_START);
                    break;
                case "IViewNextRequest":
                    answer = navigate(Math.min(position + 1, documents.size() - 1), NavigationAction.NEXT);
                    break;
                case "IViewPreviousRequest":
                    answer = navigate(Math.max(position - 1, 0), NavigationAction.PREVIOUS);
                    break;
                default:
                    throw new UnsupportedOperationException("the renderer stand-in does not answer " + message);
            }
        } catch (Exception e) {
            NativeBridgeErrorResponse error = new NativeBridgeErrorResponse(e.getClass().getSimpleName(), String.valueOf(e.getMessage()), null, null);
            post(NativeEnvelopeType.RESPONSE_ERROR, id, null, error::serialize);
            return;
        }
        post(NativeEnvelopeType.RESPONSE_SUCCESS, id, null, answer::serialize);
    }

    private void answerWith(int id, Body body) {
        post(NativeEnvelopeType.RESPONSE_SUCCESS, id, null, body);
    }

    /** The index in its spine of the document at this URL. */
    private int pageOf(String url) {
        for (List<String> spine : spines.values()) {
            if (spine.contains(url)) return spine.indexOf(url);
        }
        throw new IllegalArgumentException("not in a loaded publication: " + url);
    }

    /** Reads the OPF the container names and answers with the publication's spine and metadata. */
    private NativeBridgeMessage loadEpub(String baseUrl, String hash) throws Exception {
        Element rootfile = (Element) xml(baseUrl + "META-INF/container.xml").getElementsByTagName("rootfile").item(0);
        String opfPath = rootfile.getAttribute("full-path");
        String opfDir = opfPath.substring(0, opfPath.lastIndexOf('/') + 1);
        Document opf = xml(baseUrl + opfPath);
        Map<String, Element> manifest = new HashMap<>();
        NodeList items = opf.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) manifest.put(((Element) items.item(i)).getAttribute("id"), (Element) items.item(i));
        NodeList itemrefs = opf.getElementsByTagName("itemref");
        ArrayList<ContentDocumentData> content = new ArrayList<>();
        List<ReaderDocumentData> readerDocuments = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < itemrefs.getLength(); i++) {
            Element item = manifest.get(((Element) itemrefs.item(i)).getAttribute("idref"));
            String url = baseUrl + opfDir + item.getAttribute("href");
            urls.add(url);
            content.add(new ContentDocumentData(url, false, true, i, Layout.REFLOWABLE, item.getAttribute("media-type"),
                    PageSpreadSlot.AUTO, false, SyntheticSpreadBehavior.AUTO));
            readerDocuments.add(new ReaderDocumentData(Collections.emptyList(), i, new SimpleLocatorData(new ArrayList<>(), url), true, true, i));
        }
        List<PublicationMetadataItem> all = new ArrayList<>();
        String language = text(opf, "language");
        for (String name : new String[] {"identifier", "title", "language"}) {
            all.add(new PublicationMetadataItem(new LocalizableString(null, language, text(opf, name)), null, new RdfaProperty(name, DC), Collections.emptyList()));
        }
        EpubPublicationMetadataData metadata = new EpubPublicationMetadataData(all, List.of(0), List.of(2), List.of(1), all.get(0));
        int publicationId = nextPublicationId++;
        spines.put(publicationId, urls);
        return new ReadingSystemEngineIncomingResponse.LoadEpubWithResourceProvider(
                new ReaderPublicationData(Collections.emptyList(), Collections.emptyList(), urls.get(0), hash, readerDocuments),
                new EpubPublication(Layout.REFLOWABLE, hash, PageProgressionDirection.LTR, FlowMode.AUTO, Orientation.AUTO,
                        SyntheticSpreadBehavior.AUTO, content, null, metadata),
                publicationId, Collections.emptyList());
    }

    /** Reads the PDF from its data source, as the page does, and answers with one spine item a page. */
    private NativeBridgeMessage loadPdf(int sourceId, long size) throws Exception {
        String url = "https://appinternal.reader.example/datasource/" + sourceId;
        byte[] pdf = fetch(url, Map.of("Range", "bytes=0-" + (size - 1)));
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        ArrayList<ContentDocumentData> content = new ArrayList<>();
        List<ReaderDocumentData> readerDocuments = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; page.find(); i++) {
            String pageUrl = url + "#page=" + (i + 1);
            urls.add(pageUrl);
            content.add(new ContentDocumentData(pageUrl, false, true, i, Layout.PRE_PAGINATED, "application/pdf",
                    PageSpreadSlot.AUTO, false, SyntheticSpreadBehavior.AUTO));
            readerDocuments.add(new ReaderDocumentData(Collections.emptyList(), i, new SimpleLocatorData(new ArrayList<>(), pageUrl), false, true, i));
        }
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(pdf)) hash.append(String.format("%02x", b));
        int publicationId = nextPublicationId++;
        spines.put(publicationId, urls);
        return new ReadingSystemEngineIncomingResponse.LoadPdf(
                new ReaderPublicationData(Collections.emptyList(), Collections.emptyList(), urls.get(0), hash.toString(), readerDocuments),
                new PdfPublication(Layout.PRE_PAGINATED, hash.toString(), PageProgressionDirection.LTR, FlowMode.PAGINATED, Orientation.AUTO,
                        SyntheticSpreadBehavior.AUTO, content, new TypedListSerializer(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                        new ArrayList<>(), MetadataSource.PDF_PUBLICATION_METADATA, 0)),
                publicationId);
    }

    /** Shows reader document `to`: the view's new state, then the end of the navigation. */
    private NativeBridgeMessage navigate(int to, NavigationAction action) {
        if (documents.isEmpty()) throw new IllegalStateException("no reader documents set");
        position = to;
        int[] document = documents.get(position);
        SimpleLocatorData shown = new SimpleLocatorData(new ArrayList<>(), spines.get(document[0]).get(document[1]));
        boolean atStart = position == 0;
        boolean atEnd = position == documents.size() - 1;
        ReaderViewStateData state = new ReaderViewStateData(null, null, null, Collections.emptyList(), atEnd, atStart, true, !atEnd, !atStart,
                false, true, false, false, null, shown, true, true, null, false, Collections.emptyList(), shown);
        post(NativeEnvelopeType.NOTIFICATION, nextNotificationId++, "VIEW", g -> {
            g.writeStringField("type", "IViewModelStateDataChangedNotification");
            g.writeObjectFieldStart("viewData");
            state.serialize(g);
            g.writeEndObject();
            g.writeBooleanField("readingPositionChanged", true);
            g.writeBooleanField("visibleRangeChanged", true);
        });
        // The SDK's event types name no navigation type; the ended event carries the tap's (CLICK).
        NavigationEndedEngineEventData ended = new NavigationEndedEngineEventData(
                EngineEventDataObjectType.NAVIGATION_ENDED_ENGINE_EVENT, EngineEventDataType.CLICK, action);
        post(NativeEnvelopeType.NOTIFICATION, nextNotificationId++, "VIEW", g -> {
            g.writeStringField("type", "IViewNavigationEndedEngineEventNotification");
            g.writeObjectFieldStart("navigationEndedEvent");
            ended.serialize(g);
            g.writeEndObject();
        });
        return new ViewIncomingResponse.Empty();
    }

    /** Fetches a URL as the page would, through the WebView client the SDK set. */
    private byte[] fetch(String url, Map<String, String> headers) throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return headers; }
        };
        // A real WebView falls back to loading the URL itself when shouldInterceptRequest returns
        // null. Here a null response, or one without data, fails with FileNotFoundException, so
        // every resource must come from the client the SDK set.
        WebResourceResponse response = getWebViewClient().shouldInterceptRequest((WebView) realView, request);
        if (response == null || response.getData() == null) throw new java.io.FileNotFoundException(url);
        try (InputStream in = response.getData()) {
            return in.readAllBytes();
        }
    }

    protected Document xml(String url) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(fetch(url, Collections.emptyMap())));
    }

    private static String text(Document opf, String dcName) {
        NodeList found = opf.getElementsByTagNameNS(DC, dcName);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }

    /** Hands one envelope to the interface object the SDK registered, as the page's script does. */
    protected void post(NativeEnvelopeType type, int id, String channelId, Body body) {
        try {
            StringWriter json = new StringWriter();
            JsonGenerator g = MessageSerializer.jsonFactory.createGenerator(json);
            g.writeStartObject();
            g.writeStringField("type", type.getValue());
            g.writeNumberField("id", id);
            if (channelId != null) g.writeStringField("channelId", channelId);
            g.writeObjectFieldStart("data");
            body.write(g);
            g.writeEndObject();
            g.writeEndObject();
            g.close();
            Object bridge = getJavascriptInterface("__telnetroAndroid");
            // A real WebView calls a JavaScript interface method on its own bridge thread. Here
            // postMessage is invoked by reflection on the calling thread before post returns, so
            // the SDK sees each reply while its request call is still on the stack.
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json.toString());
        } catch (Exception e) {
            throw new IllegalStateException("renderer stand-in: " + e, e);
        }
    }
}
