package unnamed

/** Collects [flow] into the producer scope [value] it was started with. */
suspend fun collectSuspend(
    flow: TaggedWrapper,
    value: ContinuationState
) {
    // Delegates straight to awaitCloseFlow with the given producer scope.
    flow.awaitCloseFlow(value)
}
