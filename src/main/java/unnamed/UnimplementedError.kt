/*
 * An Error for operations that are not implemented, with a default message.
 */
package unnamed

public class UnimplementedError public constructor(message: String = "An operation is not implemented.") : kotlin.Error(message)
