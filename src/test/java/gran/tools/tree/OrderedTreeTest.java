/*
 * Exercises OrderedTree with string and plain object nodes: adding, ancestors, leaves, removing
 * subtrees, moving, replacing, and counting after many removals. Each test builds its tree from a
 * single root and checks parent and child links after changes.
 */
package gran.tools.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class OrderedTreeTest {
    @Test
    public void buildRemoveAndMove() {
        OrderedTree tree = new OrderedTree("a");
        tree.add("a", "b");
        tree.add("a", "c");
        tree.add("b", "d");
        tree.add("d", "e");
        tree.add("c", "f");
        // Ancestors run from the root down to the direct parent and leave out the node itself.
        assertEquals(Arrays.asList("a", "b", "d"), tree.getAncestors("e"));
        assertEquals(new HashSet(Arrays.asList("e", "f")), new HashSet(tree.getLeaves()));

        Tree removed = tree.remove("d");
        // The removed subtree lists d before its child e.
        assertEquals(Arrays.asList("d", "e"), removed.getContents());
        assertFalse(tree.contains("e"));
        // Left are a, b, c and f.
        assertEquals(4, tree.size());

        tree.moveTree("f", "b");
        // After f moves under b, c has no children and so becomes a leaf.
        assertEquals(Arrays.asList("f"), tree.getChildren("b"));
        assertEquals(0, tree.getChildrenCount("c"));
        assertTrue(tree.isChildOf("f", "b"));
        assertEquals(new HashSet(Arrays.asList("c", "f")), new HashSet(tree.getLeaves()));
    }

    @Test
    public void compactingAfterManyRemovalsKeepsTheTree() {
        OrderedTree tree = new OrderedTree("root");
        // 20 middle nodes, each with one leaf, plus the root: 41 nodes in all.
        for (int i = 10; i < 30; i++) {
            tree.add("root", "n" + i);
            tree.add("n" + i, "leaf" + i);
        }
        // Removing n10 to n24 leaves n25 to n29, so the root keeps 5 children.
        for (int i = 10; i < 25; i++)
            tree.remove("n" + i);
        tree.add("n29", "new");
        assertEquals(5, tree.getChildrenCount("root"));
        assertEquals(Arrays.asList("root", "n29"), tree.getAncestors("new"));
        assertEquals("n27", tree.getParent("leaf27"));
        assertFalse(tree.contains("leaf12"));
    }

    @Test
    public void replacedAndRemovedNodesLeaveNoStaleSlots() {
        OrderedTree tree = new OrderedTree("a");
        for (String child : new String[] {"b", "c", "d", "e"})
            tree.add("a", child);
        // The new node takes the place of the old one under the same parent.
        assertTrue(tree.replaceWith("b", "z"));
        assertFalse(tree.contains("b"));
        assertEquals("a", tree.getParent("z"));

        // A plain Object is equal only to itself, so removal here goes by that one instance.
        Object plain = new Object();
        tree.add("c", plain);
        tree.remove(plain);
        assertFalse(tree.contains(plain));

        // The tree now holds a, z, c, d and e, the 5 nodes that removing the root returns.
        assertEquals(5, tree.remove("a").size());
    }
}
