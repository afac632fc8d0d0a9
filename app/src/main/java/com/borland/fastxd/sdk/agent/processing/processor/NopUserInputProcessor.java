/*
 * Returns an empty list for every user-input event. It creates no entries and leaves the event
 * unchanged.
 */
package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IUserInputEvent;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunction;
import com.borland.fastxd.sdk.agent.processing.IUserInputFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;
import java.util.Collections;

/**
 * Package-private and final, so only code in this package can create one.
 */
final class NopUserInputProcessor implements IUserInputProcessor {

    @Override
    public Collection<IUserInputFunction> processUserInputEvent(IUserInputEvent current,
            IUserInputFunctionBuilder functionBuilder, ViewBuilder<IUserInputEvent> eventViewBuilder, ISpyInfo spyInfo) {
        return Collections.<IUserInputFunction> emptyList();
    }

}
