/*
 * Hands out a fresh logger-only writer on every createTrueLogWriter call.
 */
package com.borland.fastxd.sdk.common.truelog;

public class NoOpTrueLogWriterFactory implements INativeTrueLogWriterFactory {
	
	@Override
	public INativeTruelogWriter createTrueLogWriter() {
		return new NoOpTrueLogWriter();
	}

}
