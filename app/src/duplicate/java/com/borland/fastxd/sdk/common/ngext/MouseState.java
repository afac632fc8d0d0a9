/*
 * Holds a fixed snapshot of a mouse position, a button number and a modifier-key state. Every
 * constructor passes its values to the four-argument one, and the shorter forms use button 1 and
 * ModifierKeyState.NONE as defaults.
 */
package com.borland.fastxd.sdk.common.ngext;

import com.borland.fastxd.sdk.common.types.ModifierKeyState;
import com.borland.fastxd.sdk.common.types.Point;

public class MouseState {
    public final int x;
    public final int y;
    public final int button;
    public final ModifierKeyState modKeyState;

    public MouseState(int x, int y, int button, ModifierKeyState modKeyState) {
        this.x = x;
        this.y = y;
        this.button = button;
        // A null modifier state is stored as NONE, so modKeyState is never null for readers.
        if (modKeyState == null) {
            this.modKeyState = ModifierKeyState.NONE;
        } else {
            this.modKeyState = modKeyState;
        }
    }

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
