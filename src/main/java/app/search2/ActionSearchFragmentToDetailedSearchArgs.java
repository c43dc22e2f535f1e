/*
 * Navigation action that carries four string arguments to the detailed-search screen. The
 * constructor fills a HashMap under fixed keys, and getArguments copies that map into a Bundle for
 * the destination. equals and hashCode work over the four keys. hashCode also mixes in a constant,
 * so an action never hashes like a DetailedSearchFragmentArgs with the same values.
 */
package app.search2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quaredex.book.R;

import java.util.HashMap;

public final class ActionSearchFragmentToDetailedSearchArgs implements NavDirections {
    /**
     * The constructor always puts all four keys, so containsKey is true for each key here even
     * when its value is null.
     */
    public final HashMap args;

    @Override
    public final int getActionId() {
        return R.id.action_searchFragment_to_detailedSearchFragment;
    }

    /** The four values as the destination's arguments (DetailedSearchFragmentArgs.fromBundle). */
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A null value is still stored under its key, so fromBundle on the receiving side finds
        // the key and reads it as null.
        for (Object key : this.args.keySet()) bundle.putString((String) key, (String) this.args.get(key));
        return bundle;
    }

    public final String getBrowseQuery() {
        return (String) this.args.get("browse_query");
    }

    public final String getContextSearchQuery() {
        return (String) this.args.get("context_search_query");
    }

    public final String getSearchByFieldQuery() {
        return (String) this.args.get("search_by_field_query");
    }

    public final String getSearchQueryType() {
        return (String) this.args.get("search_query_type");
    }

    /**
     * Argument order is field query, context query, query type, browse query, which differs from
     * the getter order.
     */
    public ActionSearchFragmentToDetailedSearchArgs(String string, String string2, String string3, String string4) {
        this.args = new HashMap();
        this.args.put("search_by_field_query", string);
        this.args.put("context_search_query", string2);
        this.args.put("search_query_type", string3);
        this.args.put("browse_query", string4);
    }

    public final boolean equals(Object object) {
        boolean bl;
        block15:
        {
            boolean bl2 = true;
            if (this == object) {
                return true;
            }
            if (object != null) {
                if (getClass() == object.getClass()) {
                    // Each key is checked in two steps: first both maps must agree on whether the
                    // key is present, and then the values must match under null-safe equals. Any
                    // mismatch returns false at once.
                    if (this.args.containsKey("search_by_field_query") != ((ActionSearchFragmentToDetailedSearchArgs) object).args.containsKey("search_by_field_query")) {
                        return false;
                    }
                    if (this.getSearchByFieldQuery() != null ? !this.getSearchByFieldQuery().equals(((ActionSearchFragmentToDetailedSearchArgs) object).getSearchByFieldQuery()) : ((ActionSearchFragmentToDetailedSearchArgs) object).getSearchByFieldQuery() != null) {
                        return false;
                    }
                    if (this.args.containsKey("context_search_query") != ((ActionSearchFragmentToDetailedSearchArgs) object).args.containsKey("context_search_query")) {
                        return false;
                    }
                    if (this.getContextSearchQuery() != null ? !this.getContextSearchQuery().equals(((ActionSearchFragmentToDetailedSearchArgs) object).getContextSearchQuery()) : ((ActionSearchFragmentToDetailedSearchArgs) object).getContextSearchQuery() != null) {
                        return false;
                    }
                    if (this.args.containsKey("search_query_type") != ((ActionSearchFragmentToDetailedSearchArgs) object).args.containsKey("search_query_type")) {
                        return false;
                    }
                    if (this.getSearchQueryType() != null ? !this.getSearchQueryType().equals(((ActionSearchFragmentToDetailedSearchArgs) object).getSearchQueryType()) : ((ActionSearchFragmentToDetailedSearchArgs) object).getSearchQueryType() != null) {
                        return false;
                    }
                    if (this.args.containsKey("browse_query") != ((ActionSearchFragmentToDetailedSearchArgs) object).args.containsKey("browse_query")) {
                        return false;
                    }
                    // Only a match on browse_query breaks out to the true result, and every other
                    // path falls through to false.
                    if (this.getBrowseQuery() != null) {
                        if (this.getBrowseQuery().equals(((ActionSearchFragmentToDetailedSearchArgs) object).getBrowseQuery())) break block15;
                    } else if (((ActionSearchFragmentToDetailedSearchArgs) object).getBrowseQuery() == null) break block15;
                }
            }
            bl2 = false;
            bl = bl2;
            return bl;
        }
        bl = true;
        return bl;
    }

    public final int hashCode() {
        int n;
        int n2 = 0;
        int n3 = this.getSearchByFieldQuery() != null ? this.getSearchByFieldQuery().hashCode() : 0;
        if (this.getContextSearchQuery() != null) {
            n = this.getContextSearchQuery().hashCode();
        } else {
            n = 0;
        }
        if (this.getSearchQueryType() != null) {
            n2 = this.getSearchQueryType().hashCode();
        }
        // The hash starts at 1 and applies h*31 plus each value's hash, counting null as 0, then
        // adds 2131361871 after a last multiply by 31. With all four values null this gives
        // 28629151 + 2131361871 = 2159991022, which overflows int and wraps to -2134976274.
        return ((((n3 + 31) * 31 + n) * 31 + n2) * 31 + (this.getBrowseQuery() != null ? this.getBrowseQuery().hashCode() : 0)) * 31 + 2131361871;
    }

    public final String toString() {
        // A null value prints as "null".
        return "ActionSearchFragmentToDetailedSearchFragment(actionId=2131361871){searchByFieldQuery=" + this.getSearchByFieldQuery() + ", contextSearchQuery=" + this.getContextSearchQuery() + ", searchQueryType=" + this.getSearchQueryType() + ", browseQuery=" + this.getBrowseQuery() + "}";
    }
}
