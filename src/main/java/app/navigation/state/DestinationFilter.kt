/*
 * Predicate that keeps only destinations whose info id is not yet a key in the navigator's
 * savedStates.
 */
package app.navigation.state

import navigation.Destination

/**
 * 过滤destination
 */
class DestinationFilter(
    val navigator: NavigationController,
    val mode:Int
) : (Destination) -> Boolean {
    override fun invoke(destination: Destination): Boolean =
        !when(mode){
            0 -> navigator.savedStates.containsKey(destination.info.id)
            else -> navigator.savedStates.containsKey(destination.info.id)
        }
}
