package SyvoVex;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base for views that present a wrapped Collection as a Collection of another element type; wrap
 * converts each element as it is read.
 */
abstract class CollectionWrapper<OUT_T, IN_T> extends AbstractCollection<OUT_T> {
	protected Collection<IN_T> wrapped;
	// Whether the view owns the wrapped collection.
	protected boolean autoDeleteWrapped;

	public CollectionWrapper(Collection<IN_T> collection, boolean autoDeleteWrapped) {
		this.wrapped = collection;
		this.autoDeleteWrapped = autoDeleteWrapped;
	}

	protected abstract OUT_T wrap(IN_T item);

	public Iterator<OUT_T> iterator() {
		final Iterator<IN_T> items = wrapped.iterator();
		return new Iterator<OUT_T>() {
			public boolean hasNext() {
				return items.hasNext();
			}

			public OUT_T next() {
				return wrap(items.next());
			}

			public void remove() {
				items.remove();
			}
		};
	}

	public int size() {
		return wrapped.size();
	}
}
