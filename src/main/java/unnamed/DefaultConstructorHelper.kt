/*
 * An empty class that has only its implicit no-argument constructor.
 */
package unnamed

class DefaultConstructorHelper
