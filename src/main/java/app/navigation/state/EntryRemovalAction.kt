/*
 * Callback that sets both shared flags, then asks the navigator to pop the given entry with the
 * stored restoreState choice and entries collection.
 */
package app.navigation.state

import navigation.BackStackEntry
import kotlin.jvm.internal.Ref

class EntryRemovalAction (
    val flag: Ref.BooleanRef,
    val flag2: Ref.BooleanRef,
    val navigator: NavigationController,
    val restoreState: Boolean,
    val entries: kotlin.collections.i
) : (BackStackEntry) -> Unit {
    override fun invoke(entry: BackStackEntry) {
        flag.element = true
        flag2.element = true
        navigator.popEntry(entry, restoreState, entries)
    }
}
