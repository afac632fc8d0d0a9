/*
 * Records whether a watched call is hanging: set when the hang timeout passes without alive ticks,
 * cleared when the late reply arrives.
 */
package com.borland.fastxd.sdk.remote.abortable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HangHandling {

    /**
     * Volatile because the caller thread and the watcher thread write it.
     */
    private volatile boolean isHanging;
    private final Logger logger = LoggerFactory.getLogger(getClass());

    public void onHang() {
        logger.info("Operation hangs, suspending WebDriver spies until reply arrives.");
        isHanging = true;
    }

    public void onReplyArrivedAfterHangTimeout() {
        logger.info("Operation does not hang anymore, resuming WebDriver spies.");
        isHanging = false;
    }

    public boolean isHanging() {
        return isHanging;
    }
}
