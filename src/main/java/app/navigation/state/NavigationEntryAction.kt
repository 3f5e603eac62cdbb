/*
 * Callback that sets the shared flag and has the navigator add the stored destination and
 * arguments for the given entry, with nothing to pop.
 */
package app.navigation.state

import android.os.Bundle
import navigation.BackStackEntry
import navigation.Destination
import kotlin.jvm.internal.Ref

class NavigationEntryAction (
    val flag: Ref.BooleanRef,
    val navigator: NavigationController,
    val destination: Destination,
    val args: Bundle?
) : (BackStackEntry) -> Unit {
    override fun invoke(entry: BackStackEntry) {
        flag.element = true
        navigator.addEntry(destination, args, entry, emptyList())
    }
}
