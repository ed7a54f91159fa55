/*
 * Wraps an Iterator as an Iterable for for-each loops; iterator() passes it to
 * VerifikasiAkunActivity.keyIterator, then returns that same object.
 */
package com.quasarix.otoreport;

import java.util.Iterator;

public final class IteratorWrapper implements Iterable {

    public final Iterator source;

    public IteratorWrapper(Iterator source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = this.source;
        VerifikasiAkunActivity.keyIterator(iterator);
        return iterator;
    }
}
