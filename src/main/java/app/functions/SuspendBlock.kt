package app.functions

import kotlin.coroutines.Continuation

/**
 * A suspending block as the coroutine helpers run it: called with its receiver and the
 * continuation that takes its result.
 */
typealias SuspendBlock = (Any?, Continuation<Any?>) -> Any?
