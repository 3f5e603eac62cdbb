/*
 * Predicate that keeps only keys absent from keySource.keys(), which is called again for each key
 * tested.
 */
package app.navigation.state

import navigation.KeySource

/**
 * 过滤 key
 */
class KeyFilter(
    val keySource: KeySource,
    val mode:Int
) : (String) -> Boolean {
    override fun invoke(key: String): Boolean =
        !when(mode){
                0 -> keySource.keys().contains(key)
                else -> keySource.keys().contains(key)
        }
}
