package com.borland.fastxd.sdk.common.truelog;

/**
 * Supplies a new truelog writer each time it is asked.
 */
public interface INativeTrueLogWriterFactory {

    /**
     * Creates the true log writer.
     */
    INativeTruelogWriter createTrueLogWriter();

}
