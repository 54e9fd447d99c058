/*
 * Names the five entry fields of a payment card form.
 */
package unnamed;

public enum CardField {
    NameOnCard,
    CardNumber,
    Expiration,
    Cvv,
    ZipCode
}
