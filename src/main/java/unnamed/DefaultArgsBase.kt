/*
 * Declares a memberless abstract class, which can be subclassed but not instantiated.
 */
package unnamed

abstract class DefaultArgsBase
