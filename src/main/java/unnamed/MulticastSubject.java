/*
 * Keeps subscribers as a copy-on-write array of ObserverHandle in an AtomicReference, together
 * with a size-bounded buffer of recent values. accept appends a value, drops the oldest one once
 * past maxSize, then has the buffer replay to each current subscriber. subscribeObserver hands the
 * new handle to the observer first, then adds it with a compare-and-set retry loop and replays the
 * buffer to it. remove takes a handle out with the same retry pattern.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A Subject variant which multicasts events to Observers subscribing to it.
 */
public final class MulticastSubject extends AbstractCombinedBase
{
   /**
    * Shared empty array, used as the starting state and again once the last subscriber leaves.
    */
   public static final ObserverHandle[] EMPTY_SUBSCRIBERS = new ObserverHandle[0];
   public static final Object[] EMPTY_ARRAY = new Object[0];
   public final SizeBoundBuffer buffer;
   public final AtomicReference subscribers;

   @SuppressWarnings( { "rawtypes", "unchecked" } )
   public MulticastSubject( SizeBoundBuffer buffer )
   {
      this.buffer = buffer;
      this.subscribers = new AtomicReference<>( EMPTY_SUBSCRIBERS );
   }

   @Override
   public final void subscribeObserver( ox2 observer )
   {
      ObserverHandle subscriber = new ObserverHandle( observer, this );
      observer.a( subscriber );
      // A handle cancelled during observer.a is never added.
      if( !subscriber.cancelled )
      {
         AtomicReference holder = this.subscribers;
         while( true )
         {
            ObserverHandle[] oldSubscribers = ( ObserverHandle[] )holder.get();
            int oldLength = oldSubscribers.length;
            ObserverHandle[] newSubscribers = new ObserverHandle[oldLength + 1];
            System.arraycopy( oldSubscribers, 0, newSubscribers, 0, oldLength );
            newSubscribers[oldLength] = subscriber;

            // The compare-and-set fails if another thread swapped the array; the loop then
            // rebuilds from the newer array.
            if( holder.compareAndSet( oldSubscribers, newSubscribers ) )
            {
               // Cancelled between the earlier check and the add: it is taken out again and gets
               // no replay.
               if( subscriber.cancelled )
               {
                  remove( subscriber );
                  return;
               }

               buffer.replay( subscriber );
               break;
            }
         }
      }
   }

   public final void remove( ObserverHandle subscriber )
   {
      while( true )
      {
         ObserverHandle[] subscribers = ( ObserverHandle[] )this.subscribers.get();
         int n = subscribers.length;
         // With no subscribers there is nothing to remove.
         if( n == 0 )
            return;

         int j = -1;

         for( int i = 0; i < n; i++ )
         {
            if( subscribers[i] == subscriber )
            {
               j = i;
               break;
            }
         }

         // A handle that is not in the array, for example one already removed, is ignored.
         if( j < 0 )
            return;

         ObserverHandle[] newSubscribers;

         if( n == 1 )
         {
            newSubscribers = EMPTY_SUBSCRIBERS;
         }
         else
         {
            newSubscribers = new ObserverHandle[n - 1];
            System.arraycopy( subscribers, 0, newSubscribers, 0, j );
            // With n 4 and j 1, slot 0 is copied first, then slots 2 and 3 go to positions 1 and
            // 2.
            System.arraycopy( subscribers, j + 1, newSubscribers, j, n - j - 1 );
         }

         if( this.subscribers.compareAndSet( subscribers, newSubscribers ) )
            return;
      }
   }

   @Override
   public final void accept( Object value )
   {
      if( value != null )
      {
         SizeBoundBuffer b = this.buffer;
         // Append at the tail and drop the oldest node once above capacity.
         BufferNode node = new BufferNode( value );
         AtomicReference tail = b.tail;
         b.tail = node;
         b.size++;
         tail.set( node );
         int size = b.size;
         // With maxSize 3, the fourth value raises size to 4, so size goes back to 3 and head
         // moves one node forward.
         if( size > b.maxSize )
         {
            size--;
            b.size = size;
            b.head = ( BufferNode )b.head.get();
         }
         ObserverHandle[] subscribers = ( ObserverHandle[] )this.subscribers.get();
         for( ObserverHandle subscriber : subscribers )
         {
            b.replay( subscriber );
         }
         return;
      }
      // Null values are rejected here.
      Checks.failNull( "value == null" );
   }
}
