/*
 * Fixed catalog of search filter presets, each pairing a field name with the set of values it
 * accepts and a display label.
 */
package app.prinetix;

import com.quaredex.book.data.db.search.FilterObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.List;

public abstract class FilterPresets {

    /**
     * There is one preset per value where a field repeats, so language, category and ageRange each
     * appear several times with distinct labels. The In-app ebooks preset accepts three values at
     * once, and hasLearningActivities matches Boolean.TRUE rather than a string. Both trailing
     * flags are false for every entry.
     */
    public static final List filters = CollectionsKt.listOf(new FilterObject[]{new FilterObject("projectType", SetsKt.setOf("book"), "Books", false, false), new FilterObject("mediaType", SetsKt.setOf(new String[]{"scene_video", "corpus_video"}), "Videos", false, false), new FilterObject("language", SetsKt.setOf("en-US"), "English", false, false), new FilterObject("language", SetsKt.setOf("es-ES"), "Spanish", false, false), new FilterObject("ebook", SetsKt.setOf(new String[]{"free", "premium", "both"}), "In-app ebooks", false, false), new FilterObject("category", SetsKt.setOf("fiction"), "Fiction", false, false), new FilterObject("category", SetsKt.setOf("nonfiction"), "Nonfiction", false, false), new FilterObject("category", SetsKt.setOf("poetry"), "Poetry", false, false), new FilterObject("hasLearningActivities", SetsKt.setOf(Boolean.TRUE), "Activity Plans", false, false), new FilterObject("soundscapeAccess", SetsKt.setOf("exempt"), "Unlimited Reads", false, false), new FilterObject("ageRange", SetsKt.setOf("0-2"), "Age 0-2", false, false), new FilterObject("ageRange", SetsKt.setOf("3-5"), "Age 3-5", false, false), new FilterObject("ageRange", SetsKt.setOf("6-8"), "Age 6-8", false, false), new FilterObject("ageRange", SetsKt.setOf("9-12"), "Age 9-12", false, false), new FilterObject("ageRange", SetsKt.setOf("13+"), "Age 13+", false, false)});
}
