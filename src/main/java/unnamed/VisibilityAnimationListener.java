/*
 * Animation listener with two modes picked by constructor. In mode 0, b() makes the target's view
 * visible, a() marks started, and c() applies the stored visibility only if a() never ran. In mode
 * 1, the first b() calls the group listener's onStart, and each c() counts one finished animator.
 */
package unnamed;

import android.view.View;

// kind 0 applies a final visibility to a view holder, kind 1 tracks the end of a group of animations.
public final class VisibilityAnimationListener extends mx4
{
   public final int kind;
   public final Object target;

   /**
    * Holds the visibility value in mode 0 and the tally of finished animators in mode 1.
    */
   public int count;
   public boolean started;

   @Override
   public void a()
   {
      switch( kind )
      {
         case 0:
         {
            started = true;
            break;
         }
      }
   }

   @Override
   public final void b()
   {
      switch( kind )
      {
         case 0:
         {
            var ss = ( androidx.appcompat.widget.h ) target;
            ss.a.setVisibility( View.VISIBLE );
            break;
         }
         case 1:
         {
            var source = ( AnimatorGroup ) target;

            // Only the first start in a run calls onStart.
            if( !started )
            {
               started = true;
               ActionTarget actionTarget = source.listener;
               if( actionTarget != null )
                  actionTarget.onStart();
            }
         }
      }
   }

   @Override
   public final void c()
   {
      switch( kind )
      {
         case 0:
         {
            var ss = ( androidx.appcompat.widget.h ) target;

            if( !started )
               ss.a.setVisibility( count );
            break;
         }
         case 1:
         {
            var source = ( AnimatorGroup ) target;

            count++;
            // In a group of 3 animators the third c() calls onEnd, then resets count, started and
            // running so the group can run again.
            if( count == source.animators.size() )
            {
               ActionTarget actionTarget = source.listener;
               if( actionTarget != null )
                  actionTarget.onEnd();

               count = 0;
               started = false;
               source.running = false;
            }
         }
      }
   }

   public VisibilityAnimationListener( androidx.appcompat.widget.h holder, int i )
   {
      kind = 0;

      target = holder;
      count = i;
      started = false;
   }

   public VisibilityAnimationListener( AnimatorGroup source )
   {
      kind = 1;

      target = source;
      started = false;
      count = 0;
   }
}
