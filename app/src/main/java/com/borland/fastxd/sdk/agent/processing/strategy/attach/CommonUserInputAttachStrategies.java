package com.borland.fastxd.sdk.agent.processing.strategy.attach;

import com.borland.fastxd.common.types.Key;

/**
 * Class to bundle often used AggregateInputAttachers so they don't have
 * to be created anew every time.
 */
public class CommonUserInputAttachStrategies {

    /**
     * Attacher to connect all mouse, keyboard, keyboardmodifier (alt, ctrl, shift) events
     * to an action as children.
     */
    private final AggregateInputAttacher mAttachAllPlusShift = new AggregateInputAttacher(
            new AttachPressModifierKey(Key.LEFT_SHIFT),
            new AttachAllInputOnSameObject(),
            new AttachReleaseModifierKey(Key.LEFT_SHIFT));

    /**
     * Attacher to connect all mouse, keyboard, keyboardmodifier (alt, ctrl, shift) events
     * to an action as children.
     */
    private final AggregateInputAttacher mAttachAllPlusCtrl = new AggregateInputAttacher(
            new AttachPressModifierKey(Key.LEFT_CTRL),
            new AttachAllInputOnSameObject(),
            new AttachReleaseModifierKey(Key.LEFT_CTRL));
    /**
     * Attacher to connect all mouse, keyboard, keyboardmodifier (alt, ctrl, shift) events
     * to an action as children.
     */
    private final AggregateInputAttacher mAttachAllPlusModfifier = new AggregateInputAttacher(
            new AttachAllInputOnSameObject(),
            new AttachReleaseModifierKeys()
            );

    /**
     * Provides an aggregate input attacher for all mouse inputs on the same object and
     * keyboard modifiers plus shift.
     *
     * @return an aggregate input attacher.
     */
    public AggregateInputAttacher getAttachAllPlusShift() {
        // The same instance is returned on every call, so every caller shares one attacher; it
        // must not hold per-call state.
        return mAttachAllPlusShift;
    }

    /**
     * Provides an aggregate input attacher for all mouse inputs on the same object and
     * keyboard modifiers plus ctrl.
     *
     * @return an aggregate input attacher.
     */
    public AggregateInputAttacher getAttachAllPlusCtrl() {
        // Shared instance, like the other getters: press CTRL, attach input on the same object,
        // then release CTRL, in that order.
        return mAttachAllPlusCtrl;
    }

    /**
     * Provides an aggregate input attacher for all mouse inputs on the same object and
     * keyboard modifiers
     *
     * @return an aggregate input attacher.
     */
    public AggregateInputAttacher getAttachAllPlusModifier() {
        // Unlike the shift and ctrl variants, no press step is attached here; only input on the
        // same object and the releases of modifier keys.
        return mAttachAllPlusModfifier;
    }


}
