package unnamed

/**
 * Starts [tagged] atomically in a producer with a default-capacity buffer and emits everything
 * it produces to [collector], consuming the producer's channel.
 */
suspend fun TaskScope.collectImpl(
    collector: FlowSource,
    tagged: TaggedWrapper
) {
    val channel = BufferQueue(QueueFactory.defaultCapacity)
    val producer = ContinuationProducer(newTaskContext(this, EmptyTaskContext), channel)
    // The producer is also the block's receiver, so collectSuspend is given the producer as its
    // scope.
    producer.start(StartMode.ATOMIC, producer) { collectSuspend(tagged, this) }
    collectWithContextUndispatched(collector, producer, true)
}

/** Sends [value] through [sender]; a failure is returned as a wrapped [FailureResult] instead of being thrown. */
suspend fun TaskScope.collectSecond(
    sender: ElementSender,
    value: Any?
) : SendResult {
    // runCatching catches every Throwable, so a failed send is returned in the result instead of
    // propagating.
    val result = runCatching { sender.send(value) }
    if (result.isFailure) {
        return SendResult(FailureResult(result.exceptionOrNull()))
    }
    return SendResult(Unit)
}
