package app.bridge.internal;

import app.iterators.CollectionUtilsKt;
import app.tuple.Pair2;

public abstract class MimeTypes
{
	/**
	 * Keys are lowercase extensions without a leading dot, so callers must normalise input before
	 * lookup.
	 */
	public static final Object mimeTypeMap;

	static
	{
		// The array size must equal the number of entries; a mismatch leaves a null slot or
		// overflows.
		Pair2[] pairs = new Pair2[26];
		pairs[0] = new Pair2("aac", "audio/aac");
		pairs[1] = new Pair2("css", "text/css");
		pairs[2] = new Pair2("gif", "image/gif");
		pairs[3] = new Pair2("html", "text/html");
		pairs[4] = new Pair2("jpg", "image/jpeg");
		pairs[5] = new Pair2("js", "text/javascript");
		pairs[6] = new Pair2("json", "application/json");
		pairs[7] = new Pair2("mp3", "audio/mpeg");
		pairs[8] = new Pair2("mp4", "video/mp4");
		pairs[9] = new Pair2("mpg", "video/mpeg");
		// Some extensions share a type: mpg and mpeg, mp4 and m4v, ttc and ttf.
		Pair2 mpeg = new Pair2("mpeg", "video/mpeg");
		Pair2 m4a = new Pair2("m4a", "audio/mp4");
		Pair2 m4v = new Pair2("m4v", "video/mp4");
		Pair2 ogg = new Pair2("ogg", "audio/ogg");
		Pair2 otf = new Pair2("otf", "font/opentype");
		Pair2 png = new Pair2("png", "image/png");
		Pair2 ttc = new Pair2("ttc", "font/truetype");
		Pair2 ttf = new Pair2("ttf", "font/truetype");
		Pair2 txt = new Pair2("txt", "text/plain");
		Pair2 svg = new Pair2("svg", "image/svg+xml");
		Pair2 wav = new Pair2("wav", "audio/wav");
		Pair2 webm = new Pair2("webm", "video/webm");
		Pair2 woff = new Pair2("woff", "font/woff");
		Pair2 woff2 = new Pair2("woff2", "font/woff2");
		Pair2 xhtml = new Pair2("xhtml", "application/xhtml+xml");
		Pair2 xml = new Pair2("xml", "text/xml");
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
		// Every key appears once, so no entry overrides another.
		mimeTypeMap = CollectionUtilsKt.mapOf(pairs);
	}
}
