package com.borland.fastxd.common.exception;

/**
 * An attempt to write a read-only property was made.
 *
 */
public class PropertyReadOnlyException extends ReplayException {

    private static final long serialVersionUID = -9021382623045615841L;

    /**
     * Creates a new PropertyReadOnlyException instance
     *
     * @param expressionPath the expression path that may not be written
     */
    public PropertyReadOnlyException(String expressionPath) {
        // The expression path is the only message argument.
        super(ExceptionType.Exception_Replay_ReadOnlyProperty);
        setMessageArguments(expressionPath);
    }
    
}
