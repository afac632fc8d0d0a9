/*
 * Plain unchecked exception with only the implicit no-argument constructor.
 */
package com.borland.fastxd.sdk.common.exception;

public class NotReadyForFindOperationException extends RuntimeException {

}
