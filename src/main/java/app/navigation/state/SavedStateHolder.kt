/*
 * Holds the one handle passed in at construction and declares no members of its own.
 */
package app.navigation.state

import androidx.lifecycle.i1_2
import androidx.lifecycle.r1_2

class SavedStateHolder (
    val handle: i1_2
) : r1_2()
