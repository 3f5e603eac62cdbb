package com.squareup.moshi

import com.facebook.imagepipeline.nativecode.DigestAndViewHelper
import http.HttpHeaders

class v_2(i: Int) {

    // Alternating header names and values
    @JvmField
    val a: ArrayList<String> = when (i) {
        // Starts with room for twenty entries, which is ten name-value pairs.
        1 -> ArrayList(20)
        else -> ArrayList()
    }

    fun a(name: String, value: String) {
        DigestAndViewHelper.n(this, name, value)
    }

    fun c(name: String) {
        var i = 0
        while (i < a.size) {
            // Names sit at even indices, so only those are compared, case-insensitively.
            if (name.equals(a[i], ignoreCase = true)) {
                a.removeAt(i) // name
                a.removeAt(i) // value
                // Stepping back two cancels the advance below, so the pair that slid into this
                // slot is checked too.
                i -= 2
            }
            i += 2
        }
    }

    fun b(): HttpHeaders = HttpHeaders(a.toTypedArray<String>())
}
