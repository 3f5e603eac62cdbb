package util.collections;

import iteration.RemovableIterator;
import support.IteratorWrapper;

import java.util.Collection;
import java.util.ListIterator;
import java.util.Set;

/**
 * 
 * 记住上次返回的元素，remove时同时从所属集合中移除
 *
 */
public final class SetBackedIterator extends IteratorWrapper implements RemovableIterator {
	public Object last;
	public final Collection seen;
	public SetBackedIterator(ListIterator iterator, Set seen) {
		super(iterator, 0);
		this.seen = seen;
	}

	@Override
	public final Object next() {
		// The element is remembered so that remove() can drop it from seen too.
		return last = iterator.next();
	}

	@Override
	public final void remove() {
		// Calling remove before next, or twice in a row, passes null to seen.remove and then
		// relies on iterator.remove to throw.
		seen.remove(last);

		iterator.remove();
		last = null;
	}
}
