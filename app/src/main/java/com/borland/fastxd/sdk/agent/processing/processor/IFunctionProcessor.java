package com.borland.fastxd.sdk.agent.processing.processor;

import com.borland.fastxd.sdk.agent.processing.IFunction;
import com.borland.fastxd.sdk.agent.processing.IFunctionBuilder;
import com.borland.fastxd.sdk.agent.processing.ViewBuilder;
import com.borland.fastxd.sdk.common.ngext.ISpyInfo;

import java.util.Collection;

/**
 * Interface to specify a processor for the generation of a Function from a
 * Function
 * 
 */
public interface IFunctionProcessor {

	/**
	 * Generates Functions from the given Function
	 * 
	 * @param current
	 *            the Function to process
	 * @param functionBuilder
	 *            the function builder to create function using an entry view
	 *            builder
	 * @param functionViewBuilder
	 *            the function view builder to support the processing
	 * @return the generated functions
	 */
	public Collection<IFunction> processFunction(IFunction current,
			IFunctionBuilder functionBuilder,
			ViewBuilder<IFunction> functionViewBuilder, ISpyInfo spyInfo);
}
