/*
 * Lets an object report one yes/no state through isFlagged.
 */
package unnamed;

public interface Flagged {

  boolean isFlagged();
}
