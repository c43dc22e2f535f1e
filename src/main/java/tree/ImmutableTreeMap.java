/*
 * Sorted map over a TreeNode2 tree. Lookups walk down from the root comparing keys with the stored
 * comparator, and ordered queries and iterators read the same tree. subMap and remove return a new
 * ImmutableTreeMap around an updated root, since both fields are final.
 */
package tree;

import binding.BindingAdapters;

import java.util.Comparator;
import java.util.Iterator;

public final class ImmutableTreeMap extends EntryMap {

    public final Comparator comparator;
    public final TreeNode2 root;

    public ImmutableTreeMap(TreeNode2 root, Comparator comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    /**
     * Binary-search descent: smaller keys go left and larger keys go right; reaching an empty node
     * means the key is absent, and null is returned.
     */
    public TreeNode2 findNode(Object key) {
        TreeNode2 node = this.root;
        while (!node.isEmpty()) {
            int cmp = this.comparator.compare(key, node.getKey());
            if (cmp < 0) {
                node = node.getLeft();
            } else if (cmp == 0) {
                return node;
            } else {
                node = node.getRight();
            }
        }
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return findNode(key) != null;
    }

    @Override
    public boolean isEmpty() {
        return this.root.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new TreeNodeIterator(this.root, null, this.comparator, false);
    }

    @Override
    public Object get(Comparable comparable) {
        // A null result means either an absent key or a node holding null; containsKey tells the
        // two apart.
        TreeNode2 findNode = findNode(comparable);
        if (findNode != null) {
            return findNode.getValue();
        }
        return null;
    }

    @Override
    public Comparator comparator() {
        return this.comparator;
    }

    @Override
    public Iterator descendingIterator() {
        return new TreeNodeIterator(this.root, null, this.comparator, true);
    }

    @Override
    public int size() {
        return this.root.size();
    }

    @Override
    public Object firstKey() {
        return this.root.getMin().getKey();
    }

    @Override
    public Object lastKey() {
        return this.root.getMax().getKey();
    }

    /**
     * Returns the greatest key below a present key. Example with root 5, left 2 and right 8:
     * lowerKey(8) records 5 while stepping right, finds 8 with no left child and returns 5.
     * lowerKey(5) returns the rightmost key under 5's left, which is 2. lowerKey(2) returns null,
     * and lowerKey(6) ends on an empty node and throws.
     */
    @Override
    public Object lowerKey(Object key) {
        TreeNode2 previous = this.root;
        TreeNode2 lowestGreaterThan = null;
        while (!previous.isEmpty()) {
            int cmp = this.comparator.compare(key, previous.getKey());
            if (cmp == 0) {
                if (!previous.getLeft().isEmpty()) {
                    TreeNode2 node = previous.getLeft();
                    while (!node.getRight().isEmpty()) {
                        node = node.getRight();
                    }
                    return node.getKey();
                } else if (lowestGreaterThan != null) {
                    return lowestGreaterThan.getKey();
                } else {
                    return null;
                }
            } else if (cmp < 0) {
                previous = previous.getLeft();
            } else {
                TreeNode2 next = previous.getRight();
                // lowestGreaterThan holds the last node passed on the way right, which is the
                // nearest smaller ancestor of the key.
                lowestGreaterThan = previous;
                previous = next;
            }
        }
        throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.a_2.j(key, "Couldn't find predecessor key of non-present key: "));
    }

    @Override
    public void forEachNode(BindingAdapters consumer) {
        this.root.traverse(consumer);
    }

    @Override
    public EntryMap subMap(Object fromKey, Object toKey) {
        Comparator comparator = this.comparator;

        // Inserts fromKey with toKey as its value into the tree, then wraps the copied root in a
        // new map with the same comparator.
        TreeNodeSnapshot node = (TreeNodeSnapshot) this.root.insert(fromKey, toKey, comparator);
        TreeNode2 newRoot = node.copySnapshot(2, null, null);
        return new ImmutableTreeMap(newRoot, this.comparator);
    }

    @Override
    public Iterator iteratorFrom(Object obj) {
        return new TreeNodeIterator(this.root, obj, this.comparator, false);
    }

    @Override
    public EntryMap remove(Object key) {
        // An absent key returns this same instance without copying the tree.
        if (!containsKey(key)) {
            return this;
        }
        Comparator comparator = this.comparator;

        TreeNode2 newRoot = this.root.remove(key, comparator).copy(2, null, null);
        return new ImmutableTreeMap(newRoot, this.comparator);
    }
}
