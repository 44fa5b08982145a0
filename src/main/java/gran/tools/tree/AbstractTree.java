/*
 * Builds the generic Tree operations out of a subclass's lookups. Ancestor lists drive the common
 * and differing node queries, getParent drives the parent, child and sibling tests, and
 * getChildren drives a recursive descent.
 */
package gran.tools.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Skeleton implementations of the methods in the Tree interface. Certain
 * implementations can be most efficiently implemented by overriding these.
 * @see Tree
 */
public abstract class AbstractTree implements Tree {

	public Iterator iterator() {
		return this.getContents().iterator();
	}

	/**
	 * Keeps the ancestors of the first node that are also ancestors of the second, in the first
	 * path's order. The list returned by getAncestors is modified in place, so it must be a fresh
	 * list.
	 */
	public List getCommonNodes(Object tree1Object, Object tree2Object) {
		List ancestors1 = this.getAncestors(tree1Object);
		ancestors1.retainAll(this.getAncestors(tree2Object));
		return ancestors1;
	}

	/**
	 * Symmetric difference of the two ancestor paths. Example: [a, b] and [a, c] share [a], so the
	 * result is [b, c].
	 */
	public List getDiffNodes(Object tree1Object, Object tree2Object) {
		List ancestors1 = this.getAncestors(tree1Object);
		List ancestors2 = this.getAncestors(tree2Object);
		List common = new ArrayList(ancestors1);
		common.retainAll(ancestors2);
		ancestors1.addAll(ancestors2);
		ancestors1.removeAll(common);
		return ancestors1;
	}

	public boolean isChildOf(Object childObject, Object parentObject) {
		Object parent = this.getParent(childObject);
		if ((parent != null) && (parent.equals(parentObject)))
			return true;
		else
			return false;

	}

	public boolean isParentOf(Object parentObject, Object childObject) {
		Object parent = this.getParent(childObject);
		if ((parent != null) && (parent.equals(parentObject)))
			return true;
		else
			return false;

	}

	public boolean addAll(Object parent, List children) {
		Iterator childrenIter = children.iterator();
		while (childrenIter.hasNext()) {
			Object child = childrenIter.next();
			this.add(parent, child);
		}
		return true;
	}

	/**
	 * The parent's full child list is returned, so it includes node itself.
	 */
	public List getSiblings(Object node) {
		Object parent = this.getParent(node);
		if (parent != null) {
			return this.getChildren(parent);
		} else
			return null;
	}

	/**
	 * Pre-order walk, where each child is listed just before its own descendants. Example: a with
	 * children b (which has child v) and c gives [b, v, c].
	 */
	public List getDescendents(Object node) {
		List children = getChildren(node);
		List descendents = new ArrayList();
		if (children != null && !children.isEmpty()) {
			Iterator iter = children.iterator();
			while (iter.hasNext()) {
				
				Object child = iter.next();
				descendents.add(child);
				List temp = getDescendents(child);
				if (temp != null) {
					descendents.addAll(temp);
				}
			}
		}
		return descendents;
	}
	public void moveTree(Object from , Object to){
		addTree(to,remove(from));
	}

}// end AbstractTree
