/*
 * Makes an Iterator usable in for-each, passing it to IsiPulsaGo2.keyIterator before each return.
 */
package com.quasarix.otoreport;

import java.util.Iterator;

public final class IteratorWrapper2 implements Iterable {
	@Override
public Iterator iterator() {
    IsiPulsaGo2.keyIterator(iterator);
    return iterator;
}
	public final Iterator iterator;
	public IteratorWrapper2(Iterator iterator){
		this.iterator=iterator;
	}
}
