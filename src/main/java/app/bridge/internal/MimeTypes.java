/*
 * Builds a fixed lookup from lowercase file extensions, written without the dot, to MIME type
 * strings. The map is created once when the class is first initialized and is exposed through one
 * static field.
 */
package app.bridge.internal;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MimeTypes
{
	/**
	 * Declared as Object but holds the map returned by MapsKt.mapOf, so callers must cast it; keys
	 * match case-sensitively, so "JPG" finds nothing.
	 */
	public static final Object mimeTypeMap;

	static
	{
		// The array length must equal the number of entries filled in below, since every slot is
		// handed to mapOf.
		Pair[] pairs = new Pair[26];
		pairs[0] = new Pair("aac", "audio/aac");
		pairs[1] = new Pair("css", "text/css");
		pairs[2] = new Pair("gif", "image/gif");
		pairs[3] = new Pair("html", "text/html");
		pairs[4] = new Pair("jpg", "image/jpeg");
		pairs[5] = new Pair("js", "text/javascript");
		pairs[6] = new Pair("json", "application/json");
		pairs[7] = new Pair("mp3", "audio/mpeg");
		pairs[8] = new Pair("mp4", "video/mp4");
		pairs[9] = new Pair("mpg", "video/mpeg");
		// Several extensions share a type, such as mpg and mpeg both giving video/mpeg, so a type
		// cannot be mapped back to one extension.
		Pair mpeg = new Pair("mpeg", "video/mpeg");
		Pair m4a = new Pair("m4a", "audio/mp4");
		Pair m4v = new Pair("m4v", "video/mp4");
		Pair ogg = new Pair("ogg", "audio/ogg");
		Pair otf = new Pair("otf", "font/opentype");
		Pair png = new Pair("png", "image/png");
		Pair ttc = new Pair("ttc", "font/truetype");
		Pair ttf = new Pair("ttf", "font/truetype");
		Pair txt = new Pair("txt", "text/plain");
		Pair svg = new Pair("svg", "image/svg+xml");
		Pair wav = new Pair("wav", "audio/wav");
		Pair webm = new Pair("webm", "video/webm");
		Pair woff = new Pair("woff", "font/woff");
		Pair woff2 = new Pair("woff2", "font/woff2");
		Pair xhtml = new Pair("xhtml", "application/xhtml+xml");
		Pair xml = new Pair("xml", "text/xml");
		pairs[10] = mpeg;
		pairs[11] = m4a;
		pairs[12] = m4v;
		pairs[13] = ogg;
		pairs[14] = otf;
		pairs[15] = png;
		pairs[16] = ttc;
		pairs[17] = ttf;
		pairs[18] = txt;
		pairs[19] = svg;
		pairs[20] = wav;
		pairs[21] = webm;
		pairs[22] = woff;
		pairs[23] = woff2;
		pairs[24] = xhtml;
		pairs[25] = xml;
		mimeTypeMap = MapsKt.mapOf(pairs);
	}
}
