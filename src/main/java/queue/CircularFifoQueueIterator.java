package queue;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.collections4.queue.CircularFifoQueue;

/**
 * Iterates a circular FIFO queue from start to end, with removal of the last returned element.
 */
public final class CircularFifoQueueIterator implements Iterator {
    public final CircularFifoQueue parent;
    public int nextIndex;
    public int lastReturnedIndex;
    /**
     * A full queue has start equal to end, so this flag lets the first hasNext return true; it is
     * cleared after the first next.
     */
    public boolean isFull;

    public CircularFifoQueueIterator(CircularFifoQueue parent) {
        this.parent = parent;
        this.nextIndex = parent.start;
        this.lastReturnedIndex = -1;
        this.isFull = parent.full;
    }

    @Override
    public boolean hasNext() {
        return this.isFull || this.nextIndex != this.parent.end;
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.isFull = false;
            this.lastReturnedIndex = this.nextIndex;
            this.nextIndex = this.parent.increment(this.nextIndex);
            return this.parent.elements[this.lastReturnedIndex];
        }
    }

    @Override
    public void remove() {
        // Remove is allowed once per next call; the index is reset to -1 after each removal.
        if (this.lastReturnedIndex == -1) {
            throw new IllegalStateException();
        } else {
            int pos;
            // Removing the head is delegated to the queue, which advances start; nextIndex needs
            // no change.
            if (this.lastReturnedIndex == this.parent.start) {
                this.parent.remove();
                this.lastReturnedIndex = -1;
            } else {
                pos = this.lastReturnedIndex + 1;
                // Fast path when the tail does not wrap: one block copy shifts the later elements
                // down by one.
                if (this.parent.start < this.lastReturnedIndex && pos < this.parent.end) {
                    System.arraycopy(this.parent.elements, pos, this.parent.elements, this.lastReturnedIndex, this.parent.end - pos);
                } else {
                    // Shift the following elements back by one, wrapping around the end of the array.
                    while(pos != this.parent.end) {
                        // At the array end, slot 0 moves into the last slot and the scan continues
                        // from 0.
                        if (pos >= this.parent.maxElements) {
                            this.parent.elements[pos - 1] = this.parent.elements[0];
                            pos = 0;
                        } else {
                            this.parent.elements[this.parent.decrement(pos)] = this.parent.elements[pos];
                            pos = this.parent.increment(pos);
                        }
                    }
                }

                this.lastReturnedIndex = -1;
                // The freed last slot is nulled, the queue can no longer be full, and nextIndex
                // steps back so the element shifted into the removed slot is not skipped.
                this.parent.end = this.parent.decrement(this.parent.end);
                this.parent.elements[this.parent.end] = null;
                this.parent.full = false;
                this.nextIndex = this.parent.decrement(this.nextIndex);
            }
        }
    }
}
