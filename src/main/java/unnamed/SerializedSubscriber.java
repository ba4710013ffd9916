/*
 * Serializes signals from possibly concurrent callers onto one Subscriber. The first caller to
 * find emitting false delivers its signal directly. Callers arriving meanwhile queue their onNext,
 * onSubscribe or terminal signal in an ObjectArrayQueue, and the emitting caller drains that queue
 * until it is empty. done is set by the first terminal signal; after that, later calls do nothing
 * and late errors are routed to RxJavaPlugins.
 */
package unnamed;

public final class SerializedSubscriber extends AbstractComponent {
	public final Subscriber observer;

	public SerializedSubscriber(Subscriber observer) {
		this.observer = observer;
	}
	
	@Override
	public void subscribeActual(ViewStyleMarker observer) {
		this.observer.subscribe(observer);
	}
	
	public boolean emitting;
	public ObjectArrayQueue queue;
	
	@Override
	public void onNext(Object t) {
		// Unsynchronized fast path on the volatile flag, checked again inside the lock because
		// another thread may terminate in between.
		if (done) {
			return;
		}
		
		synchronized(this) {
			if (done) {
				return;
			}

			if (emitting) {
				ObjectArrayQueue q = queue;

				if (q == null) {
					q = new ObjectArrayQueue(0);
					queue = q;
				}

				q.supplyQueue(t);
	            return;
	        }

	        emitting = true;
		}

		this.observer.onNext(t);
		
		drainQueue();
	}

	@Override
	public void onSubscribe(Cancellable d) {
		boolean cancel;
		if (done) {
			cancel = true;
		}
		else {
			synchronized (this) {
				if (done) {
					cancel = true;
				}
				else {
					if (emitting) {
						ObjectArrayQueue q = queue;
						if (q == null) {
							q = new ObjectArrayQueue(0);
							queue = q;
						}
						// A queued subscription is wrapped so that drainQueue can tell it apart
						// from an ordinary value.
						q.supplyQueue(new SubscriptionWrapper(d));
						return;
					}
					
					emitting = true;
					
					cancel = false;
				}
			}
		}
	
		if (cancel) {
			d.cancel();
		} else {
			this.observer.onSubscribe(d);
			
			drainQueue();
		}
	}
	
	/**
	 * Takes the whole queue under the lock and replays it outside the lock, repeating until no new
	 * queue has appeared. emitting is cleared only when the queue is found empty, so no other
	 * caller can deliver at the same time.
	 */
	public final void drainQueue() {
		outer:
		for (;;) {
			ObjectArrayQueue q;
			
			synchronized (this) {
				q = queue;
				if (q == null) {
					emitting = false;
					return;
				}
				queue = null;
			}
			
            Subscriber a = observer;

            // segments hold 4 items, the fifth slot links to the next segment
            for (Object[] array = q.array; array != null; array = (Object[])array[4]) {
	            for (int i = 0; i < 4; i++) {
	        		Object o = array[i];

	            	if (o == null) {
	            		break;
	            	}

                    // After a terminal signal, the rest of that batch is skipped and the loop
                    // looks for a newer queue, which ends the drain once none exists.
                    if (o == Notifications.COMPLETE) {
                        a.onComplete();
                        continue outer;
                    } else if (o instanceof ErrorNotification) {
                        a.onError(((ErrorNotification)o).error);
                        continue outer;
                    } else if (o instanceof SubscriptionWrapper) {
                        a.onSubscribe(((SubscriptionWrapper)o).s);
                    } else {
                        a.onNext(o);
                    }
                }
            }
		}
	}
	
	public volatile boolean done;
	@Override
	public void onComplete() {
		if (done) {
			return;
		}
		
		synchronized(this) {
			if (done) {
				return;
			}
			
			done = true;
			
			if (emitting) {
				ObjectArrayQueue q = queue;

				if (q == null) {
					q = new ObjectArrayQueue(0);
					queue = q;
				}

				q.supplyQueue(Notifications.COMPLETE);
				return;
			}
			
			emitting = true;
		}
		
		this.observer.onComplete();
	}

	@Override
	public void onError(Throwable e) {
		if (done) {
			io.reactivex.plugins.RxJavaPlugins.onError(e);
			return;
		}
		
		boolean reportError;
		synchronized(this) {
			if (done) {
				reportError = true;
			}
			else {
				done = true;
				
				if (emitting) {
					ObjectArrayQueue q = queue;

					if (q == null) {
						q = new ObjectArrayQueue(0);
						queue = q;
					}
					q.array[0] = new ErrorNotification(e);
					return;
				}
				
				reportError = false; 
				emitting = true;
			}
		}
		
		if (reportError) {
			io.reactivex.plugins.RxJavaPlugins.onError(e);
			return;
		}
		
		this.observer.onError(e);
	}
}
