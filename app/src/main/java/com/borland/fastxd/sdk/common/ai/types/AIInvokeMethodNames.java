package com.borland.fastxd.sdk.common.ai.types;

/**
 * Invokable generic methods for AI services
 * 
 */
public class AIInvokeMethodNames 
{
	/**
	 * Invoke AI Services to find a single object 
	 * 
	 * Parameters
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#AI_SEARCH_DIRECTION}
	 * - {@link AIInvokeParameters#SEARCH_OCCURRENCE}
	 * - {@link AIInvokeParameters#ANCHOR_HANDLE}
	 * - {@link AIInvokeParameters#ANCHOR_POSITION}
	 * - {@link AIInvokeParameters#LOCATOR_ATTRIBUTES}
	 *  
	 * <br>
	 * Outcome
	 * Returned Value 
	 * - {@link com.borland.fastxd.sdk.common.types.ObjectHandle}
	 * 
	 */
	public static final String FIND_WITH_AI = "FindWithAI" ;
	
	/**
	 * Invoke AI Services to find a single object
	 * 
	 * Parameters
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#AI_SEARCH_DIRECTION}
	 * - {@link AIInvokeParameters#SEARCH_OCCURRENCE}
	 * - {@link AIInvokeParameters#ANCHOR_HANDLE}
	 * - {@link AIInvokeParameters#ANCHOR_POSITION}
	 * - {@link AIInvokeParameters#LOCATOR_ATTRIBUTES}
	 * <br>
	 * Outcome
	 * Returned Value 
	 * - {@link com.borland.fastxd.sdk.common.types.ObjectHandle}
	 * 
	 */
	public static final String FIND_WITH_AI_ANCHOR = "FindWithAIAnchor" ;
	
	/**
	 * Invoke AI Services to Find All Objects
	 * 
	 * Require: 
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * 
	 * Parameters:
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#AI_SEARCH_DIRECTION}
	 * - {@link AIInvokeParameters#SEARCH_OCCURRENCE}
	 * - {@link AIInvokeParameters#ANCHOR_HANDLE}
	 * - {@link AIInvokeParameters#ANCHOR_POSITION}
	 * - {@link AIInvokeParameters#LOCATOR_ATTRIBUTES}
	 * - {@link AIInvokeParameters#TIMEOUT}
	 * - {@link AIInvokeParameters#OPTIONS}
	 *
	 * <br>
	 * Outcome
	 * - Returned Value: <code>ObjectHandle[]</code>
	 * 
	 */
	public static final String FIND_ALL_WITH_AI = "FindAllWithAI" ;

	/**
	 * Invoke AI Services to Find All Objects
	 * 
	 * Parameters:
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#IMAGE}
	 * - {@link AIInvokeParameters#LOCATOR_ATTRIBUTES}
	 * - {@link AIInvokeParameters#OPTIONS}
	 *
	 * <br>
	 * Outcome
	 * - Returned Value: <code>ObjectHandle[]</code>
	 * 
	 */
	public static final String DUMP_WITH_AI = "DumpWithAI" ;
	
	/**
	 * Invoke AI Services to Send AI Feedback
	 * 
	 * Parameters:
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#LOCATOR_ATTRIBUTES}
	 * - {@link AIInvokeParameters#IMAGE}
	 * 
	 * <br>
	 * Outcome
	 * - Success state returned as <code>boolean</code>
	 * 
	 */
	public static final String SEND_AI_FEEDBACK = "SendAIFeedback" ;
	
	/**
	 * Invoke AI Services to validate if this object exists.
	 * 
	 * Parameters:
	 * - {@link AIInvokeParameters#CONTROL_CLASS_NAME}
	 * - {@link AIInvokeParameters#OCR_TEXT}
	 * - {@link AIInvokeParameters#IMAGE}
	 * 
	 * <br>
	 * Outcome
	 * - Returned Value: <code>Boolean</code> - TRUE if the object's visual attributes match for capture or FALSE.
	 * 
	 */
	public static final String EXISTS_WITH_AI = "ExistsWithAI" ;
	
	/**
	 * Utility class that doesn't need instances
	 */
	private AIInvokeMethodNames(){};

}
