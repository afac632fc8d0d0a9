/*
 * Immutable mouse position, button number and modifier state; the shorter constructors default the
 * button to 1 and the modifiers to NONE.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.common.types.ModifierKeyState;
import com.borland.fastxd.common.types.Point;

public class MouseState
{
	public final int x;
     public final int y;
     public final int button;
     public final ModifierKeyState modKeyState;
     
     
     public MouseState(int x, int y, int button, ModifierKeyState modKeyState) {
          this.x = x;
          this.y = y;
          this.button = button;
          // A null modifier state becomes NONE, so modKeyState is never null.
          if( modKeyState == null )
        	 this.modKeyState = ModifierKeyState.NONE;
          else
        	  this.modKeyState = modKeyState;
     }
     
     /**
      * Dereferences point, so passing null throws a NullPointerException.
      */
     public MouseState(Point point, int button, ModifierKeyState modKeyState) {
          this(point.getX(), point.getY(), button, modKeyState);
     }
     
     public MouseState(int x, int y) {
          this(x, y, 1, ModifierKeyState.NONE);
     }
     
     public MouseState(int x, int y, ModifierKeyState modKeyState) {
          this(x, y, 1, modKeyState);
     }
     
     public MouseState(Point p) {
          this(p, 1, ModifierKeyState.NONE);
     }
}
