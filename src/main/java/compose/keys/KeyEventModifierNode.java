/*
 * Key-event node that hands each callback to a replaceable Kotlin function: onKeyEvent goes to
 * onEvent and onPreKeyEvent goes to onPreEvent. The constructor sets only onEvent, so pre-events
 * return false until setOnPreEvent supplies a handler. Either setter may swap its handler later,
 * and a null handler also makes its callback return false.
 */
package compose.keys;

import androidx.compose.ui.d_2;

import kotlin.jvm.functions.Function1;

import compose.keys.c_2;

public final class KeyEventModifierNode extends d_2.c_2 implements KeyEventHandlerNode {
   private Function1<? super c_2, Boolean> onEvent;
   private Function1<? super c_2, Boolean> onPreEvent;

   @Override
   public final boolean onPreKeyEvent(c_2 keyEvent) {
      if (this.onPreEvent != null) {
         return (Boolean)this.onPreEvent.invoke(keyEvent);
      } else {
         return false;
      }
   }

   public KeyEventModifierNode(Function1 onEvent) {
      this.onEvent = onEvent;
   }

   public final void setOnEvent(Function1<? super c_2, Boolean> onEvent) {
      this.onEvent = onEvent;
   }

   // the given handler replaces the current pre-event handler
   public final void setOnPreEvent(Function1<? super c_2, Boolean> onPreEvent) {
      this.onPreEvent = onPreEvent;
   }

   @Override
   public final boolean onKeyEvent(c_2 keyEvent) {
      if (this.onEvent != null) {
         return (Boolean)this.onEvent.invoke(keyEvent);
      } else {
         return false;
      }
   }
}
