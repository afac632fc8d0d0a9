/*
 * Turns mouse user-input events into MouseMove, Click, DoubleClick, PressMouse and ReleaseMouse
 * entries. A MouseMove is copied straight through. Any other event is first checked for a
 * following matching DoubleClick, then for a MouseUp that pairs with it into a Click. The
 * configured double-click index limits how many mouse events may lie between the current event and
 * the DoubleClick. Events are matched by button and position through MouseEventUtils.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.MouseEventUtils;
import com.borland.fastxd.sdk.agent.processing.IParameterizedComponent;
import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.View;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.agent.processing.filter.EventQueueFilter;
import com.borland.fastxd.sdk.agent.processing.filter.ITestComponentFilter;
import com.borland.fastxd.sdk.agent.processing.filter.OrFilter;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.List;

public class MouseEventProcessor implements IUserInputProcessor {

    /**
     * The largest number of mouse events the DoubleClick view may hold before the pair is treated
     * as a single click instead. With 0, that view must be empty.
     */
    private final int mDoubleClickIndex;

    public MouseEventProcessor(int doubleClickIndex) {
        if (doubleClickIndex < 0) {
            throw new IllegalArgumentException("the doubleClickIndex must not be less than 0");
        }
        mDoubleClickIndex = doubleClickIndex;
    }

    /**
     * Two events correspond when they share a mouse button and position; subclasses may override
     * this test.
     */
    protected boolean isCorrespondingEvent(IParameterizedComponent source, IParameterizedComponent target) {
        return (MouseEventUtils.sameMouseButton(source, target) && MouseEventUtils.sameMousePosition(source, target));
    }

    @Override
    public Collection<IUserInputFunction> processUserInputEvent(IUserInputEvent current,
                                                                final IUserInputFunctionBuilder functionBuilder, ViewBuilder<IUserInputEvent> eventViewBuilder,
                                                                ISpyInfo spyInfo) {

        if ("MouseMove".equals(current.getEventName())) {
            functionBuilder.createFunctionQueueEntry(current, "MouseMove").andCopyParametersFrom(current);
            return functionBuilder.getCreatedEntries();
        }

        // Mouse down, up and double-click events are the only ones kept in the views below.
        ITestComponentFilter mouseFilter = new OrFilter(new EventQueueFilter("MouseDown")).or(new EventQueueFilter(
                "MouseUp")).or(new EventQueueFilter("DoubleClick"));

        View<IUserInputEvent> doubleClickView = eventViewBuilder.createAssociatedEntryView(current, mouseFilter,
                new EventQueueFilter("DoubleClick"));

        IUserInputEvent doubleClick = doubleClickView.getEndEntry();
        // A DoubleClick is used only if one ends the view and matches the current event's button
        // and position.
        if (doubleClick != null && isCorrespondingEvent(current, doubleClick)) {
            List<IUserInputEvent> entries = doubleClickView.getEntries();
            int indexOfDoubleClick = entries.size();

            // For example, with an index of 2 and three entries in the view, 3 > 2, so a Click is
            // created with the first entry as its only child.
            if (indexOfDoubleClick > mDoubleClickIndex) {
                // too many events before the double click: treat the current event as a single click
                functionBuilder.createFunctionQueueEntry(current, "Click").andCopyParametersFrom(current)
                        .andAddChildEntry(entries.get(0));
            } else {
                // The DoubleClick entry is created for the DoubleClick event but takes the current
                // event's parameters. Its children are the current event and every entry in
                // between.
                IUserInputFunction doubleClickFunction = functionBuilder.createFunctionQueueEntry(doubleClick,
                        "DoubleClick").andCopyParametersFrom(current).andAddChildEntry(current).andAddChildEntry(
                        entries).andReturn();

                // A MouseUp directly after the DoubleClick, with the same button and position, is
                // attached too.
                if (eventViewBuilder.hasNext(doubleClick)) {
                    IUserInputEvent up = eventViewBuilder.getNextEntry(doubleClick);
                    if ("MouseUp".equals(up.getEventName()) && isCorrespondingEvent(doubleClick, up)) {
                        doubleClickFunction.addChild(up);
                    }
                }

            }
        } else { // no double click corresponds

            View<IUserInputEvent> clickView = null;
            IUserInputEvent up = null;

            // For a MouseUp, no view is built, so clickView stays null. The test at 530 then
            // short-circuits on up == null before it would read clickView.
            boolean isMouseUp = current.getEventName().equals("MouseUp");
            if (!isMouseUp) {
                clickView = eventViewBuilder.createAssociatedEntryView(current, mouseFilter, new EventQueueFilter(
                        "MouseUp"));

                up = clickView.getEndEntry();
            }

            // A press or release with events between it and its MouseUp stays a separate
            // PressMouse or ReleaseMouse.
            if (up == null || !clickView.getEntries().isEmpty()) {
                // either the current event was a MouseUp or there was no corresponding MouseUp or there were events between the MouseDown
                // and the MouseUp: use the one event
                if (isMouseUp) {
                    functionBuilder.createFunctionQueueEntry(current, "ReleaseMouse")
                            .andCopyParametersFrom(current);
                } else {
                    functionBuilder.createFunctionQueueEntry(current, "PressMouse")
                            .andCopyParametersFrom(current);
                }
            } else {// clickView.getEntries().isEmpty() && up != null
                // A Click needs the MouseUp on the same object definition with the same button and
                // position. Otherwise the press and release become two separate entries.
                if (up.getObjectDefinition().equals(current.getObjectDefinition()) && isCorrespondingEvent(current, up)) {
                    functionBuilder.createFunctionQueueEntry(current, "Click").andCopyParametersFrom(current)
                            .andAddChildEntry(up);
                } else {
                    functionBuilder.createFunctionQueueEntry(current, "PressMouse")
                            .andCopyParametersFrom(current);
                    functionBuilder.createFunctionQueueEntry(up, "ReleaseMouse").andCopyParametersFrom(up);
                }
            }
        }

        return functionBuilder.getCreatedEntries();
    }

}
