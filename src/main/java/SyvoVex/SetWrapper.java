/*
 * Presents a wrapped Set as a Set of OUT_T via CollectionWrapper.
 */
package SyvoVex;

import java.util.Set;

abstract class SetWrapper<OUT_T, IN_T> extends CollectionWrapper<OUT_T, IN_T> implements Set<OUT_T> {

	public SetWrapper(Set set_, boolean autoDeleteWrapped) {
		super(set_, autoDeleteWrapped);
	}

}
