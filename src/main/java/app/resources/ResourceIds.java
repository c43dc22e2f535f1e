/*
 * Holds two fixed arrays of attribute ids from the app's generated R class.
 */
package app.resources;

public abstract class ResourceIds {
    /**
     * Positions 0 to 3 follow the listed order, so reordering changes which attribute an index
     * names.
     */
    public static final int[] attributeIds = {
        com.quaredex.book.R.attr.labeledHint,
        com.quaredex.book.R.attr.labeledInputType,
        com.quaredex.book.R.attr.labeledDescription,
        com.quaredex.book.R.attr.labeledShowTitle
    };

    public static final int[] styleIds = {
            com.quaredex.book.R.attr.noticeButtonText,
            com.quaredex.book.R.attr.noticeTitle,
            com.quaredex.book.R.attr.noticeDescription
    };
}
