/*
 * Destination-side counterpart of the search action: fromBundle reads up to four strings into a
 * HashMap, and the getters read them back. A key absent from the bundle stays absent from the map.
 * Its getter then returns null, but equals still tells an absent key apart from a key stored with
 * a null value.
 */
package app.search2;

import android.os.Bundle;

import java.util.HashMap;

public final class DetailedSearchFragmentArgs {
    public final HashMap args;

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

    public DetailedSearchFragmentArgs() {
        // An empty map makes every getter return null and every containsKey check in equals false.
        this.args = new HashMap();
    }

    /** Reads the keys the navigation action put; a key the bundle lacks stays missing. */
    public static DetailedSearchFragmentArgs fromBundle(Bundle bundle) {
        DetailedSearchFragmentArgs result = new DetailedSearchFragmentArgs();
        // The class loader is set before any read, so the bundle unparcels with this class's
        // loader.
        bundle.setClassLoader(DetailedSearchFragmentArgs.class.getClassLoader());
        for (String key : new String[]{"search_by_field_query", "context_search_query", "search_query_type", "browse_query"}) {
            // Only keys the bundle holds are copied. A bundle missing browse_query and one holding
            // browse_query as null both give a null getter, yet their results are not equal.
            if (bundle.containsKey(key)) result.args.put(key, bundle.getString(key));
        }
        return result;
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
                    // For each key, presence is compared first and then the value under null-safe
                    // equals; the first mismatch returns false.
                    if (this.args.containsKey("search_by_field_query") != ((DetailedSearchFragmentArgs) object).args.containsKey("search_by_field_query")) {
                        return false;
                    }
                    if (this.getSearchByFieldQuery() != null ? !this.getSearchByFieldQuery().equals(((DetailedSearchFragmentArgs) object).getSearchByFieldQuery()) : ((DetailedSearchFragmentArgs) object).getSearchByFieldQuery() != null) {
                        return false;
                    }
                    if (this.args.containsKey("context_search_query") != ((DetailedSearchFragmentArgs) object).args.containsKey("context_search_query")) {
                        return false;
                    }
                    if (this.getContextSearchQuery() != null ? !this.getContextSearchQuery().equals(((DetailedSearchFragmentArgs) object).getContextSearchQuery()) : ((DetailedSearchFragmentArgs) object).getContextSearchQuery() != null) {
                        return false;
                    }
                    if (this.args.containsKey("search_query_type") != ((DetailedSearchFragmentArgs) object).args.containsKey("search_query_type")) {
                        return false;
                    }
                    if (this.getSearchQueryType() != null ? !this.getSearchQueryType().equals(((DetailedSearchFragmentArgs) object).getSearchQueryType()) : ((DetailedSearchFragmentArgs) object).getSearchQueryType() != null) {
                        return false;
                    }
                    if (this.args.containsKey("browse_query") != ((DetailedSearchFragmentArgs) object).args.containsKey("browse_query")) {
                        return false;
                    }
                    // Reaching the end with matching browse_query values is the only way to return
                    // true past the identity check.
                    if (this.getBrowseQuery() != null) {
                        if (this.getBrowseQuery().equals(((DetailedSearchFragmentArgs) object).getBrowseQuery())) break block15;
                    } else if (((DetailedSearchFragmentArgs) object).getBrowseQuery() == null) break block15;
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
        // The hash starts at 1 and applies h*31 plus each value's hash, counting null as 0.
        // All-null values give 28629151. An absent key and a null value hash the same, so objects
        // that are not equal can share a hash.
        return (((n3 + 31) * 31 + n) * 31 + n2) * 31 + (this.getBrowseQuery() != null ? this.getBrowseQuery().hashCode() : 0);
    }

    public final String toString() {
        return "DetailedSearchFragmentArgs{searchByFieldQuery=" + this.getSearchByFieldQuery() + ", contextSearchQuery=" + this.getContextSearchQuery() + ", searchQueryType=" + this.getSearchQueryType() + ", browseQuery=" + this.getBrowseQuery() + "}";
    }
}
