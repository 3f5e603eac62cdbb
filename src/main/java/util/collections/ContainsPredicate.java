package util.collections;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.collections4.bag.CollectionBag;
import org.apache.commons.collections4.bag.CollectionSortedBag;
import org.apache.commons.collections4.set.ListOrderedSet;
import org.apache.commons.io.filefilter.WildcardFilter;

/**
 * 
 * 是否包含或匹配
 *
 */
public final class ContainsPredicate implements Predicate<Object> {
	public final Iterable source;
	public final int kind;
	public ContainsPredicate(Iterable source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final boolean test(Object target) {
		// The kind decides how source and target are cast. With kind 1, source must be a Path and
		// target a String, even though the field is typed Iterable.
		switch (kind) {
		case 0:
			return ListOrderedSet.a((ListOrderedSet<?>) source, target);
		case 1:
			return WildcardFilter.a((Path) source, (String) target);
		case 2:
			return ((CollectionBag<?>) source).contains(target);
		default:
			return ((CollectionSortedBag<?>) source).contains(target);
		}
	}
}
