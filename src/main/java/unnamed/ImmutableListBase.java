/*
 * Base for read-only random-access lists. Subclasses supply size() and get(i), and contains,
 * indexOf, lastIndexOf, equals, hashCode, subList and reverse are built on those two. Mutating
 * List methods throw UnsupportedOperationException. The static factories turn arrays into
 * ImmutableObjectArrayList and return the shared EMPTY instance for zero length, and listIterator
 * returns one shared iterator for empty lists.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess {
   /**
    * Shared by all empty lists, so listIterator allocates nothing for them. It walks the EMPTY
    * list from position 0.
    */
   public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ImmutableObjectArrayList.EMPTY, 0);

   public ImmutableListBase(int value) {
      super(value);
   }

   /**
    * size is taken as the count of used slots in elements. A size of 0 returns the shared EMPTY
    * list whatever the array holds.
    */
   public static ImmutableObjectArrayList ofArray(int size, Object[] elements) {
      if (size == 0) {
         return ImmutableObjectArrayList.EMPTY;
      }

      return new ImmutableObjectArrayList(size, elements);
   }

   public static ImmutableObjectArrayList copyOfNonNull(Object[] elements) {
      if (elements.length == 0) {
         return ImmutableObjectArrayList.EMPTY;
      }

      // The array is cloned first, so the null scan and the new list see the same snapshot, and
      // later writes to the caller's array do not reach it.
      Object[] copy = (Object[]) elements.clone();
      int length = copy.length;

      for (int i = 0; i < length; ++i) {
         if (copy[i] == null) {
            // A null element is reported through Preconditions.failNullPointer with a message
            // built from its index; for example, a null at position 2 reports index 2.
            Preconditions.failNullPointer(TextUtil.formatAtIndex(i, "at index "));
            return null;
         }
      }

      return ofArray(length, copy);
   }

   @Override
   public int copyIntoArray(Object[] destination) {
      int size = this.size();

      for (int i = 0; i < size; ++i) {
         destination[i] = this.get(i);
      }

      return size;
   }

   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean contains(Object o) {
      // With this indexOf, contains(null) returns false.
      return this.indexOf(o) >= 0;
   }

   @Override
   public final boolean equals(Object o) {
      // Equal to any List of the same size whose elements are pairwise equal by
      // ObjectEquality.equal. RandomAccess lists are compared by index, and other lists by
      // stepping both iterators together.
      if (o != this) {
         if (o instanceof List) {
            List other = (List) o;
            int size = this.size();
            if (size == other.size()) {
               if (other instanceof RandomAccess) {
                  for (int i = 0; i < size; ++i) {
                     if (!ObjectEquality.equal(this.get(i), other.get(i))) {
                        return false;
                     }
                  }

                  return true;
               }

               ImmutableListIterator iterator = this.listIterator(0);
               Iterator otherIterator = other.iterator();

               // Returns false as soon as the other iterator runs out early or a pair differs.
               // When this iterator ends first, the result depends on whether the other one has
               // ended too.
               do {
                  if (!iterator.hasNext()) {
                     return !otherIterator.hasNext();
                  }
               } while (otherIterator.hasNext() && ObjectEquality.equal(iterator.next(), otherIterator.next()));
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int size = this.size();
      int hash = 1;

      for (int i = 0; i < size; ++i) {
         // Uses the same 31-multiplier formula as List.hashCode, so equal lists get equal hashes.
         // For example, elements with hashes 2 and 3 give (1*31+2)*31+3 = 1026. A null element
         // would throw NullPointerException here.
         hash = hash * 31 + this.get(i).hashCode();
      }

      return hash;
   }

   @Override
   public int indexOf(Object o) {
      // A null query returns -1 without scanning. Otherwise o.equals is called against each
      // element in turn.
      if (o == null) {
         return -1;
      }

      int size = this.size();

      for (int i = 0; i < size; ++i) {
         if (o.equals(this.get(i))) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public int lastIndexOf(Object o) {
      if (o == null) {
         return -1;
      }

      // Scans from the end, so the highest matching index is returned.
      for (int i = this.size() - 1; i >= 0; --i) {
         if (o.equals(this.get(i))) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public final AbstractListIterator typedListIterator() {
      return this.listIterator(0);
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   public ImmutableListBase reverse() {
      // Lists of zero or one element read the same reversed, so they return themselves instead of
      // a ReversedImmutableList view.
      if (this.size() <= 1) {
         return this;
      }

      return new ReversedImmutableList(this);
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public ImmutableListBase subList(int fromIndex, int toIndex) {
      // Bounds are checked first. A full-range slice returns this list and an empty slice returns
      // the shared EMPTY list; for example, subList(2, 2) gives EMPTY.
      Checks.checkRange(fromIndex, toIndex, this.size());
      int length = toIndex - fromIndex;
      if (length == this.size()) {
         return this;
      }

      if (length == 0) {
         return ImmutableObjectArrayList.EMPTY;
      }

      // SubListView is given the start index and the length, not the end index.
      return new SubListView(this, fromIndex, length);
   }

   @Override
   public final ImmutableListIterator listIterator(int index) {
      int size = this.size();
      // index may equal size, which is the position after the last element. Any index outside
      // 0..size goes to Dispatcher.throwIndexOutOfBounds with a message naming both index and
      // size.
      if (index >= 0 && index <= size) {
         if (this.isEmpty()) {
            return EMPTY_ITERATOR;
         }

         return new ImmutableListIterator(this, index);
      }

      Dispatcher.throwIndexOutOfBounds(Checks.formatIndex(index, size, "index"));
      return null;
   }
}
