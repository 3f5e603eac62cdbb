/*
 * Callback that, for each entry it is given, sets the shared flag and asks the navigator to add
 * that entry, passing the entries from the shared index through the entry as the ones to pop.
 */
package app.navigation.state

import android.os.Bundle
import navigation.BackStackEntry
import kotlin.jvm.internal.Ref

/**
 * 计算offset
 */
class BackStackRestorer(
    val flag: Ref.BooleanRef,
    val entries: ArrayList<BackStackEntry>,
    val index: Ref.IntRef,
    val navigator: NavigationController,
    val args: Bundle?
) : (BackStackEntry) -> Unit {
    override fun invoke(entry: BackStackEntry) {
        flag.element = true
        val originIndex = entries.indexOf(entry)
        // Example: with index 2 and the entry at position 4, entries 2 to 4 are passed and index
        // becomes 5; an entry not in the list passes none and leaves index as it is.
        val entriesToPop: List<BackStackEntry> = if (originIndex != -1) {
            val entriesToPop =
                entries.subList(index.element, originIndex + 1)
            index.element = originIndex + 1
            entriesToPop
        } else {
            emptyList()
        }
        navigator.addEntry(
            entry.destination,
            args,
            entry,
            entriesToPop
        )
    }
}
