package util.collections;

import support.CompositeTarget;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.collections4.collection.CompositeCollection;
import org.apache.commons.collections4.set.CompositeSet;

/**
 * 
 * 把集合加入组合
 *
 * @see CompositeSet#a
 * @see CompositeCollection#a
 */
public final class CompositeAddConsumer implements Consumer<Object> {
	public final int kind;
	public final CompositeTarget target;
	public CompositeAddConsumer(CompositeTarget target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object source) {
		// A kind of 0 requires a Set. Other kinds take any Collection, and a wrong type throws
		// ClassCastException.
		switch (kind) {
		case 0:
			CompositeSet.a(target, (Set<?>) source);
			break;
		default:
			CompositeCollection.a(target, (Collection<?>) source);
			break;
		}
	}
}
