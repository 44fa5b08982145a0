package gran.tools.tree;

import java.util.Iterator;
import java.util.List;

/**
 * The order of the children through a path may or may not be preserved. It just depends on the implementation of this interface.
 * 
 */
public interface Tree {



	/* Hierarchy Operation
	 */

	/*
	 * adds a new associations between parent and the given Object
	 */
	public boolean add(Object parent, Object child);

	/*
	 * adds a new associations between parent and the given List of Objects
	 */
	public boolean addAll(Object parent, List subtree) throws Exception;

	/*Adds a new Tree to the given Parent. The nodes of the given Tree will also be added.
	 *Beware this method does not check cycles if the Tree was not designed for. 
	 */
	public boolean addTree(Object parent, Tree subTree);
	
	/* Moves the node and the associate tree path to the given parent. The old tree should not contain an loop. This method will not check
	 * the loop of the old Tree.
	 */
	public void moveTree(Object node, Object parent);


	/** returns true if the node is part of the tree
	 */
	public boolean contains(Object node);

	
	
	/* Information Operation
	 */


	/*
	 * returns true if the node has at least one child
	 */
	public boolean hasChildren(Object node);
	
	/*
	 * if node can not be found, this method will return null
	 */
	public List getChildren(Object node);

	/*
	 * returns all nodes below the given node
	 */
	public List getDescendents(Object node);

	/*
	 * returns the path from the root down to the parent of the given node
	 */
	public List getAncestors(Object node);

	/*
	 * if node has no parent, this method will return null
	 */
	public List getSiblings(Object node);
	/*
	 * if node can not be found, this method will return null
	 */
	public Object getParent(Object node);

	/**
	 * This checks only the direct parent, not any ancestor further up.
	 */
	public boolean isParentOf(Object parent, Object node);
	/**
	 * As with isParentOf, only the direct parent relation counts.
	 */
	public boolean isChildOf(Object node, Object parent);

	/**
	 * The root is fixed when the tree is created.
	 */
	public Object getRoot();
	
	/**
	 * The root is never reported as a leaf by OrderedTree, which starts its scan at slot 1.
	 */
	public List getLeaves();
	
	
	
	/* Manipulation Operation
	 */

	/*
	 * removes the given node from Tree and returns the extracted Tree
	 */
	public Tree remove(Object node);

	/*
	 * returns spanning tree originated from the given node.
	 */
	public Tree getSubTree(Object node);

	/*
	 * returns the stored node matching the given one.
	 */
	public Object get(Object node);


	
	/**
	 * Whether the replacement keeps lookup structures consistent depends on the implementation.
	 */
	public boolean replaceWith(Object oldNode, Object newNode);

	/*
	 * Dimensional Operation
	 */


	public int size();

	/**
	 * Returns every stored node, with no ordering guaranteed by this interface.
	 */
	public List getContents();
	

	
	/**
	 * Iterates over the same nodes that getContents returns.
	 */
	public  Iterator iterator();
	
	/**
	 * Returns the ancestors the two nodes share, which is their common path from the root.
	 */
	public List getCommonNodes(Object objectOne, Object objectTwo);
	
	/**
	 * Returns the ancestors that belong to exactly one of the two nodes' ancestor lists.
	 */
	public List getDiffNodes(Object objectOne, Object objectTwo);



	
	

}
