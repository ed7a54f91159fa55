/*
 * Wraps one Iterator as an Iterable; iterator() passes it to CekSaldoActivity.keyIterator, then
 * returns that same object.
 */
package com.quasarix.otoreport;

import java.util.Iterator;

public final class IteratorIterable implements Iterable {
    public final Iterator iterator;

    public IteratorIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public final Iterator iterator() {
        CekSaldoActivity.keyIterator(this.iterator);
        return this.iterator;
    }
}
