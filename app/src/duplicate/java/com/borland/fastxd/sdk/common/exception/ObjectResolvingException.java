package com.borland.fastxd.sdk.common.exception;

/**
 *
 * @description base class for resolver exceptions
 *
 */
public class ObjectResolvingException extends ReplayException {
    private static final long serialVersionUID = 3443531268933590828L;

    /**
     *
     * @param unresolveable the resolve specification that cannot be resolved
     */
    public ObjectResolvingException(Object unresolveable) {
        this(ExceptionType.Exception_Replay_FailedToResolveObject, unresolveable);
    }

    /**
     * Lets subclasses supply their own type while keeping the unresolved spec at index 0.
     */
    protected ObjectResolvingException(ExceptionType type, Object unresolveable) {
        super(type);
        setMessageArguments(unresolveable);
    }

    /**
     *
     * @return The resolve specification that cannot be resolved
     */
    public Object getResolveSpecification() {
        return getMessageArguments()[0];
    }

}
