/*
 * Keeps a tree in parallel arrays addressed by slot number. elementData holds each node, parents
 * holds the parent's slot (-1 marks an empty slot, and the root in slot 0 points to itself), and
 * childrenCounter holds the child count. The index array lists the slots of Comparable nodes in
 * sorted order, so lookups can bisect it; other nodes are found by a backward scan, and the last
 * hit is cached. Removal clears slots and leaves holes. Once fewer than half the used slots are
 * live, the next add compacts them through shrink, so an insertion can renumber every slot.
 */
package gran.tools.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The order of the children through one and the same tree path is
 * irrelevant.<br>
 * With this implementation a node can be looked up in logarithmic
 * time.<br>
 * The density parameter triggers the shrink method.<br>
 * <br>
 * <b>Important:</b> you can add any object you want, but if you want to do fast
 * lookup in the tree you need to
 * implement <i>Comparable</i> interface.
 * 
 */
public class OrderedTree extends AbstractTree implements Tree {

	private transient Object[] elementData;

	private transient int[] parents;

	private transient int[] childrenCounter;
	
	/**
	 * Slot numbers of indexed nodes, ordered by compareTo of their elements. Unused entries and
	 * entries of removed nodes hold -1.
	 */
	private transient int[] index;

	/**
	 * Slots handed out so far, cleared ones included; a new node goes into slot size.
	 */
	private int size = 0;

	private int realSize = 0;

	/**
	 * With 0.5, 4 live nodes in 10 used slots (ratio 0.4) trigger shrink on the next add.
	 */
	private float density = 0.5f;

	private int lastAccessedObjectIndex = -1;

	private Object lastAccessedObject = null;
	
	private int spaceSize = 500;

	

	public Object[] elements() {
		return elementData;
	}

	/**
	 * The root gets its own slot as parent, so its parents entry is above -1 and shrink treats it
	 * as live.
	 */
	public OrderedTree(Object root) {
		elementData = new Object[spaceSize];
		childrenCounter = new int[spaceSize];
		parents = new int[spaceSize];
		index = new int[spaceSize];
		Arrays.fill(childrenCounter, 0);
		Arrays.fill(parents, -1);
		Arrays.fill(index, -1);

		elementData[0] = root;
		parents[0] = 0;
		index[0] = 0;
		
		size = 1;
		realSize = 1;
	}

	private void ensureCapacity(int minCapacity) {
		if ((float) (realSize) / size < density) {
			shrink();
		}
		int oldCapacity = parents.length;
		if (minCapacity > oldCapacity) {

			// resetting cache for the get and getElementsPosition services
			lastAccessedObject = null;
			lastAccessedObjectIndex = -1;

			Object oldData[] = elementData;
			int oldChildrenCounter[] = childrenCounter;
			int oldParents[] = parents;
			int oldIndex[] = index;

			// Growth is 1.5 times plus one, so 500 slots become 751, or minCapacity if that is
			// larger. Only the first size entries are copied, because the rest still hold their
			// fill values.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;

			elementData = new Object[newCapacity];
			parents = new int[newCapacity];
			index = new int[newCapacity];
			childrenCounter = new int[newCapacity];

			Arrays.fill(childrenCounter, 0);
			Arrays.fill(parents, -1);
			Arrays.fill(index, -1);

			System.arraycopy(oldData, 0, elementData, 0, size);
			System.arraycopy(oldParents, 0, parents, 0, size);
			System.arraycopy(oldIndex, 0, index, 0, size);
			System.arraycopy(oldChildrenCounter, 0, childrenCounter, 0, size);

		}
	}

	/**
	 * @param object
	 * @return the position of the object in the linear space of the tree
	 */
	public int search(Object object) {
		// Scans from the newest slot down, so the highest matching slot wins and is cached.
		if (object == null) {
			for (int i = size - 1; i >= 0; i--)
				if (elementData[i] == null) {
					lastAccessedObject = object;
					lastAccessedObjectIndex = i;
					return i;
				}
		} else {
			for (int i = size - 1; i >= 0; i--)
				if (object.equals(elementData[i])) {
					lastAccessedObject = object;
					lastAccessedObjectIndex = i;
					return i;
				}
		}
		// resetting cache for the get and getElementsPosition services
		lastAccessedObject = null;
		lastAccessedObjectIndex = -1;
		return -1;
	}

	public int getElementsPosition(Object object) {

		// Lookup order is the cache first, then bisection of index for Comparable objects, and
		// otherwise a linear scan.
		if (object == null) {
			if (lastAccessedObjectIndex != -1 && lastAccessedObject == null)
				return lastAccessedObjectIndex;

			return search(object);
		} else {
			if (object.equals(lastAccessedObject) && lastAccessedObjectIndex != -1)
				return lastAccessedObjectIndex;
			if (object instanceof Comparable)
				return binarySearch((Comparable) object);
			else
				return search(object);
		}
	}

	private int binarySearch(Comparable tag) {
		int pindex = searchIndex(tag);
		if (pindex < 0)
			return -1;
		else
			return this.index[pindex];
	}

	/**
	 * Returns the index position whose element compares equal to tag, or -(insertion point)-1.
	 * Example with slots for a, b, c and tag bb: mid 1 gives b < bb, so low becomes 2; mid 2 gives
	 * c > bb, so high becomes 1, and the result is -3, which is insertion point 2.
	 */
	private int searchIndex(Comparable tag) {
		int high = size - 1;
		int low = 0;
		int mid = (high + low) / 2;
		while (high - low >= 0) {

			if (index[mid] >= 0) {
				int diff = ((Comparable)elementData[index[mid]]).compareTo(tag);
				if (diff > 0) {
					high = mid - 1;
				} else if (diff < 0) {
					low = mid + 1;
				} else {
					return mid;
				}
				mid = (high + low) / 2;
			} else {

				// an empty slot breaks the bisection, so scan the interval linearly
				for (int i = high; i >= low; i--) {
					if (index[i] != -1) {
						int diff = tag.compareTo(elementData[index[i]]);

						if (diff == 0) {
							return i;
						}
						if (diff > 0) {
							low = i + 1;
						}
					}
				}
				return -1 - low;
			}

		}

		return -low - 1;
	}
	
	/**
	 * Shifts index[pindex..size-1] right by one. Writing index[size] needs the array to be longer
	 * than size, which add's ensureCapacity(size + 2) provides.
	 */
	private void setIndex(int pindex , int position) {	
		System.arraycopy(index, pindex, this.index, pindex+1, size-pindex);
		this.index[pindex]=position;
		
		
	}

	private int add(Object object) {
		ensureCapacity(size + 2);
		size++;
		realSize++;
		if (object instanceof Comparable) { 
				// An element that compares equal to one already indexed gets a slot but no index
				// entry.
				int result = searchIndex((Comparable)object);
				if (result<0)
					setIndex(-1-result, size-1);
		}		
			
		elementData[size - 1] = object;
		return size - 1;
	}

	public boolean add(Object parent, Object child) {
		
		
		if (getElementsPosition(parent) >= 0) {
			int childPosition = add(child);
			// The parent is looked up again because add(child) may have run shrink, which
			// renumbers slots.
			int parentPosition = getElementsPosition(parent);
			parents[childPosition] = parentPosition;
			childrenCounter[parentPosition]++;

			return true;
		} else {

			return false;
		}

	}// end add

	public int getChildrenCount(Object element) {
		int position = getElementsPosition(element);
		if (position >= 0) {
			return childrenCounter[position];
		} else
			return -1;

	}

	public List getChildren(Object element) {
		int position = getElementsPosition(element);
		if (position >= 0) {
			if (childrenCounter[position] == 0)
				return new ArrayList();
			List children = new ArrayList();
			int remaining = childrenCounter[position];
			// The scan starts at slot 1 because the root is recorded as its own parent. It stops
			// once childrenCounter matches are found, so children come out in slot order.
			for (int i = 1; i < parents.length; i++) {
				if (parents[i] == position) {
					remaining--;
					children.add(elementData[i]);
				}
				if (remaining == 0)
					break;

			}
			return children;
		} else
			return null;

	}

	public Object getParent(Object element) {
		int position = getElementsPosition(element);
		// Slot 0 is the root and -1 means not found; both give null.
		if (position > 0) {
			return elementData[parents[position]];
		} else
			return null;
	}

	public List getAncestors(Object object) {
		int position = getElementsPosition(object);
		LinkedList ancestors = new LinkedList();
		if (position > 0) {
			int parent = parents[position];
			// Climbs parent slots up to the root, prepending each one. In the demo tree, v (parent
			// b, whose parent is slot 0) gives [a, b]; the root itself gives an empty list.
			while (parent > 0) {
				ancestors.addFirst(elementData[parent]);
				parent = parents[parent];
			}
			ancestors.addFirst(elementData[0]);
		}
		return ancestors;

	}

	public List getContents() {
		ArrayList objects = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			if (elementData[i] != null)
				objects.add(elementData[i]);

		}
		return objects;
	}

	public boolean addTree(Object parent, Tree tree) {
		// Only OrderedTree arguments work here; any other Tree throws ClassCastException.
		OrderedTree orderedTree = (OrderedTree) tree;
		if (!add(parent, orderedTree.getRoot()))
			return false;

		addLevel(orderedTree.getRoot(), orderedTree);
		return true;
	}

	/**
	 * Copies the source tree depth-first, each parent before its children, so every add finds its
	 * parent already present.
	 */
	private boolean addLevel(Object parent, OrderedTree tree) {

		List children = tree.getChildren(parent);
		if (children != null && !children.isEmpty()) {

			Iterator iter = children.iterator();
			while (iter.hasNext()) {
				Object child = iter.next();
				add(parent, child);

				addLevel(child, tree);
			}
		}

		return true;
	}

	public boolean contains(Object element) {
		return (getElementsPosition(element) >= 0);
	}

	public Object getRoot() {
		return elementData[0];
	}

	public List getLeaves() {
		List leaves = new ArrayList();
		// The loop starts at 1, so the root is never listed; cleared slots fail the null test.
		for (int i = 1; i < childrenCounter.length; i++) {
			if (elementData[i] != null && childrenCounter[i] == 0)
				leaves.add(elementData[i]);
		}
		return leaves;
	}

	/**
	 * A node is cleared only after its subtree has been copied, so the recursion reads live
	 * children. searchIndex runs before elementData is nulled because it compares the element. The
	 * index entry becomes a -1 hole, which searchIndex's linear fallback and shrink handle.
	 */
	private void visitLevel(Tree tree, Object parent, int parentsPosition,
			boolean delete) {
		// copy all nodes below the position into the given tree, deleting them here if requested
		int position = parentsPosition;
		int remaining = childrenCounter[position];
		if (remaining > 0) {
			for (int i = 1; i < parents.length; i++) {
				if (parents[i] == position) {
					remaining--;
					tree.add(parent, elementData[i]);
					visitLevel(tree, elementData[i], i, delete);
				}
				if (remaining == 0)
					break;
			}
		}
		if (delete) {
			if(elementData[position]instanceof Comparable){
			int pindex = searchIndex((Comparable)elementData[position]);
			index[pindex]=-1;
			}
			elementData[position] = null;
			parents[position] = -1;
			childrenCounter[position] = 0;
			realSize--;
			lastAccessedObject = null;
			lastAccessedObjectIndex = -1;

		}
	}

	public Tree remove(Object object) {
		int childPosition = getElementsPosition(object);
		if (childPosition >= 0) {
			Object node = elementData[childPosition];
			// The old parent's child count drops before extraction because visitLevel never
			// touches the parent's slot. The root is its own parent, so its count stays.
			if (childPosition > 0)
				childrenCounter[parents[childPosition]]--;
			
			OrderedTree tree = new OrderedTree(node);
			visitLevel(tree, node, childPosition, true);
			return tree;
		} else
			return null;
	}

	/*
	 * SubTree, the spanning tree is start in the specified node
	 */
	public Tree getSubTree(Object rootNode) {
		int childPosition = getElementsPosition(rootNode);
		if (childPosition >= 0) {
			Object node = elementData[childPosition];
			OrderedTree tree = new OrderedTree(node);
			// Same walk as remove but without deleting, so this tree is left unchanged.
			visitLevel(tree, node, childPosition, false);
			return tree;
		} else
			return null;

	}

	/**
	 * Counts live nodes, not used slots.
	 */
	public int size() {
		return realSize;
	}

	// dangerous, call it at your own risk: a new object that sorts equal to
	// another node is not indexed
	public boolean replaceWith(Object oldObject, Object newObject) {
		int position = getElementsPosition(oldObject);
		if (position >= 0) {
			// An element that sorts elsewhere leaves its index entry before the slot is
			// overwritten, and the new one is inserted where it sorts, as add does.
			boolean sortsElsewhere = !(oldObject instanceof Comparable && newObject instanceof Comparable)
					|| ((Comparable) oldObject).compareTo(newObject) != 0;
			if (sortsElsewhere && oldObject instanceof Comparable) {
				int pindex = searchIndex((Comparable) oldObject);
				System.arraycopy(index, pindex + 1, index, pindex, size - pindex - 1);
				index[size - 1] = -1;
			}
			elementData[position] = newObject;
			// The cache may name oldObject, which no longer sits in that slot.
			lastAccessedObject = null;
			lastAccessedObjectIndex = -1;
			if (sortsElsewhere && newObject instanceof Comparable) {
				int result = searchIndex((Comparable) newObject);
				if (result < 0)
					setIndex(-1 - result, position);
			}
			return true;

		} else
			return false;
	}

	public Object get(Object object) {
		int position = getElementsPosition(object);

		if (position >= 0) {
			return elementData[position];
		} else
			return null;
	}

	private void shrink() {
		int tmpSize = parents.length;
		Object tmpData[] = new Object[tmpSize];
		int tmpParents[] = new int[tmpSize];
		int tmpCounter[] = new int[tmpSize];
		int tmpIndex[] = new int[tmpSize];
		// moved maps each live old slot to its compacted slot. Example: slots 0 to 3 with slot 2
		// cleared give 0 to 0, 1 to 1 and 3 to 2, so a child of slot 3 then points to 2.
		int moved[] = new int[tmpSize];

		int shift = 0;
		for (int i = 0; i < tmpSize; i++) {
			if (parents[i] > -1) {
				moved[i] = i - shift;
				tmpCounter[i - shift] = childrenCounter[i];
				tmpData[i - shift] = elementData[i];
			} else {
				shift++;
			}
		}
		// Parents and the sorted index name slots, so they follow the moved slots; emptied index
		// entries are dropped.
		int indexed = 0;
		for (int i = 0; i < tmpSize; i++) {
			if (parents[i] > -1)
				tmpParents[moved[i]] = moved[parents[i]];
			if (i < size && index[i] >= 0)
				tmpIndex[indexed++] = moved[index[i]];
		}
		Arrays.fill(tmpIndex, indexed, tmpSize, -1);
		lastAccessedObject = null;
		lastAccessedObjectIndex = -1;

		// The data arrays are cut to exactly realSize entries; ensureCapacity then grows them,
		// since its minCapacity exceeds the old size.
		elementData = new Object[realSize];
		parents = new int[realSize];
		childrenCounter = new int[realSize];
		index = tmpIndex;
		
		System.arraycopy(tmpParents, 0, parents, 0, realSize);
		System.arraycopy(tmpCounter, 0, childrenCounter, 0, realSize);
		System.arraycopy(tmpData, 0, elementData, 0, realSize);
		size = realSize;
	}
	
	public boolean hasChildren(Object parent){
		return getChildrenCount(parent)>0;
	}
	
	/*
	 * not a safe method, use it carefully, this method does not consider any loop in the new Tree structure
	 */
	public void moveTree(Object from , Object to){
		// Relinks by adjusting two child counters and one parent slot. Descendants follow because
		// they point at slots.
		int position = getElementsPosition(from);
		int parent = getElementsPosition(to);
		if(position>=0 && parent >= 0){
			this.childrenCounter[this.parents[position]]--;
			this.childrenCounter[parent]++;
			this.parents[position]=parent;
		}
	}
	
	public void retainAll(OrderedTree tree){
		Object otherRoot = tree.getRoot();
		// Proceeds only if both roots are equal. It first drops root children absent under the
		// other root, then keeps deeper nodes only where the other tree gives them the same
		// parent. getChildren returns a new list each time, so remove can run while iterating it.
		if(getRoot().equals(otherRoot)){
			List children = getChildren(getRoot());
			children.removeAll(tree.getChildren(otherRoot));
			Iterator iter = children.iterator();
			while (iter.hasNext()){
				Object child = iter.next();	
				remove(child);
			}
			children = getChildren(getRoot());
			iter = children.iterator();
			while (iter.hasNext()){
				Object child = iter.next();
				retain(child,tree);			
		}
	}
	}
	
	private void retain(Object parent , OrderedTree tree){
		List children = getChildren(parent);	
		Iterator iter = children.iterator();
		while (iter.hasNext()) {
			Object child = iter.next();			
			// A node absent from the other tree gets null here and is removed with its subtree.
			Object father = tree.getParent(child);
			if(father != null && father.equals(parent)){
				retain(child,tree);
			}else{
				remove(child);
			}
		}
		
	}
	
	
	
	public static void main(String []args ){
	      OrderedTree basis = new OrderedTree("a");
	      basis.add("a","b");
	      basis.add("a","c");
	      basis.add("b","v");	
	      basis.add("v","e");	
	      basis.add("e","r");
	      basis.add("c","w");
	
	      OrderedTree reducer1 = new OrderedTree("a");
	      reducer1.add("a","b");
	      reducer1.add("a","c");
	      reducer1.add("b","v");       
	      reducer1.add("c","w");
	      // Keeps a, b, c, v and w; e is not in reducer1, so e and its child r are removed.
	      basis.retainAll(reducer1);
	 }
}
