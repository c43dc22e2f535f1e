package app.prinetix;

import com.quaredex.book.data.db.search.FilterObject;

import app.iterators.ArrayUtils;
import app.iterators.CollectionsKt;
import utils.CoroutineUtils;

import java.util.List;

public abstract class FilterPresets {

    /**
     * Fixed list of preset filters, each with a field key, the values it matches and a label.
     * language, category and ageRange appear several times with different values. The ebook preset
     * matches any of free, premium or both. hasLearningActivities matches a Boolean, not a string.
     */
    public static final List filters = CollectionsKt.listOf(new FilterObject[]{new FilterObject("projectType", CoroutineUtils.listOf("book"), "Books", false, false, 24, null), new FilterObject("mediaType", ArrayUtils.toList(new String[]{"scene_video", "corpus_video"}), "Videos", false, false, 24, null), new FilterObject("language", CoroutineUtils.listOf("en-US"), "English", false, false, 24, null), new FilterObject("language", CoroutineUtils.listOf("es-ES"), "Spanish", false, false, 24, null), new FilterObject("ebook", ArrayUtils.toList(new String[]{"free", "premium", "both"}), "In-app ebooks", false, false, 24, null), new FilterObject("category", CoroutineUtils.listOf("fiction"), "Fiction", false, false, 24, null), new FilterObject("category", CoroutineUtils.listOf("nonfiction"), "Nonfiction", false, false, 24, null), new FilterObject("category", CoroutineUtils.listOf("poetry"), "Poetry", false, false, 24, null), new FilterObject("hasLearningActivities", CoroutineUtils.listOf(Boolean.TRUE), "Activity Plans", false, false, 24, null), new FilterObject("soundscapeAccess", CoroutineUtils.listOf("exempt"), "Unlimited Reads", false, false, 24, null), new FilterObject("ageRange", CoroutineUtils.listOf("0-2"), "Age 0-2", false, false, 24, null), new FilterObject("ageRange", CoroutineUtils.listOf("3-5"), "Age 3-5", false, false, 24, null), new FilterObject("ageRange", CoroutineUtils.listOf("6-8"), "Age 6-8", false, false, 24, null), new FilterObject("ageRange", CoroutineUtils.listOf("9-12"), "Age 9-12", false, false, 24, null), new FilterObject("ageRange", CoroutineUtils.listOf("13+"), "Age 13+", false, false, 24, null)});
}
