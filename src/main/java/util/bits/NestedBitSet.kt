/*
 * Holds a growable bit sequence as a chain of 64-bit words, where each link covers the next 64
 * indices and hands larger indices on with 64 subtracted. Reads, sets, inserts and removes walk
 * down this chain, and inserts and removes shift bits across word boundaries through bit 63 and
 * bit 0. The same class also caches a count summed from a BitCountSource and parses header lines
 * from a line source. Which role applies depends on the constructor used, because next holds
 * either the following word or the source.
 */
package util.bits

import http.Headers
import bitcount.BitCountSource
import lines.BufferedLineSource
import lines.LineSource
import java.io.EOFException

// Mode 0 chains 64-bit words, mode 1 caches a summed total, mode 2 reads header lines.
class NestedBitSet {

    /**
     * Set once per constructor; only toString branches on it.
     */
    val mode: Int
    var bits: Long
    /**
     * Holds the following NestedBitSet in mode 0, or the source in modes 1 and 2; the casts below
     * assume the matching mode.
     */
    var next: Any? = null

    constructor(source: BitCountSource) {
        mode = 1
        bits = -1
        next = source
    }

    constructor(source: LineSource) {
        mode = 2
        // 1 shl 18 is a starting budget of 262144.
        bits = 1L shl 18
        next = source
    }

    constructor() {
        mode = 0
        bits = 0
    }

    fun ensureNext() {
        if (next == null) {
            next = NestedBitSet()
        }
    }

    /**
     * Index 130 goes down two links to bit 2 of the third word; reading past the end appends empty
     * links.
     */
    operator fun get(index: Int): Boolean {
        return if (index >= 64) {
            ensureNext()
            return (next as NestedBitSet).get(index - 64)
        } else {
            ((bits shr index) and 1) == 1L
        }
    }

    fun set(index: Int) {
        if (index >= 64) {
            ensureNext()
            (next as NestedBitSet).set(index - 64)
        } else {
            bits = bits or (1L shl index)
        }
    }

    /**
     * Does not extend the chain; clearing an index beyond the last link does nothing.
     */
    fun clear(index: Int) {
        if (index >= 64) {
            (next as? NestedBitSet)?.clear(index - 64)
        } else {
            bits = bits and (1L shl index).inv()
        }
    }

    // -1 marks a total that has not been computed yet.
    fun cardinality(): Long {
        if (bits != -1L) {
            return bits
        }
        bits = 0L
        // The sum is cached in bits, so the source is read only on the first call.
        val source = next as BitCountSource
        for (i in 0 until source.count()) {
            bits += source.countAt(i)
        }
        return bits
    }

    override fun toString(): String {
        return when (mode) {
            0 -> {
                if (next == null) {
                    java.lang.Long.toBinaryString(bits)
                } else {
                    // Later words print first, so higher indices end up leftmost; toBinaryString
                    // drops leading zeros, so word widths vary.
                    next.toString() + "xx" + java.lang.Long.toBinaryString(bits)
                }
            }
            else -> {
                super.toString()
            }
        }
    }

    // Reads lines until an empty one; bits holds the remaining length budget.
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val headerBuilder = com.squareup.moshi.v_2(1)
        val source = next as BufferedLineSource

        while (true) {
            // The current budget is passed to readLine, and each line's length is then subtracted
            // from it.
            val line = source.readLine(bits)
            bits -= line.length
            if (line.length == 0) return headerBuilder.b()
            // The search starts at position 1, so a leading colon never splits. "a:b" gives "a"
            // and "b", ":x" falls to the next branch with "x", and a line with no colon is passed
            // whole with an empty name.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                headerBuilder.a(line.substring(0, index), line.substring(index + 1))
            } else if (line.get(0) == ':') {
                headerBuilder.a("", line.substring(1))
            } else {
                headerBuilder.a("", line)
            }
        }
    }

    fun countBefore(index: Int): Int {
        val nextSet = next as? NestedBitSet
        if (nextSet == null) {
            // Counts set bits below index. With no next link, any index of 64 or more counts the
            // whole word; index 70 with a next link counts this word plus bits 0 to 5 of the next.
            return if (index >= 64) bits.countOneBits() else (bits and ((1L shl index) - 1)).countOneBits()
        } else {
            return if (index >= 64) {
                bits.countOneBits() + nextSet.countBefore(index - 64)
            } else {
                (bits and ((1L shl index) - 1)).countOneBits()
            }
        }
    }

    fun remove(index: Int): Boolean {
        if (index >= 64) {
            ensureNext()
            return (next as NestedBitSet).remove(index - 64)
        }

        val toRemove = (1L shl index)
        // Returns whether the removed bit was set.
        val result = (bits and toRemove) != 0L
        bits = bits and toRemove.inv()

        val mask = toRemove - 1
        // Bits below index stay and bits above move down one. The upper part's bit 0 is always
        // zero here, so the rotation acts as an unsigned shift and leaves bit 63 clear.
        bits = (mask and bits) or ((mask.inv() and bits).rotateRight(1))

        (next as? NestedBitSet)?.let {
            // Pulls bit 0 of the next word into bit 63, then removes it there, which cascades
            // along the chain.
            if (it[0]) {
                set(63)
            }
            it.remove(0)
        }
        return result
    }

    fun insert(index: Int, value: Boolean) {
        if (index >= 64) {
            ensureNext()
            (next as NestedBitSet).insert(index - 64, value)
        } else {
            // Bit 63 is pushed out by the shift and is carried into bit 0 of the next word.
            val carry = (bits and Long.MIN_VALUE) != 0L
            val mask = (1L shl index) - 1
            bits = ((bits and mask.inv()) shl 1) or (bits and mask)
            if (value) {
                set(index)
            } else {
                clear(index)
            }
            // An existing next word must shift even when carry is false, so the sequence stays
            // contiguous.
            if (carry || next != null) {
                ensureNext()
                (next as NestedBitSet).insert(0, carry)
            }
        }
    }

    /**
     * Zeroes every word but keeps the links.
     */
    fun clearAll() {
        bits = 0L
        (next as? NestedBitSet)?.clearAll()
    }
}
