package unnamed

/** The sign-up form's fields, in the order they are checked. */
enum class FieldType { FIRST_NAME, LAST_NAME, EMAIL, BIRTH_DATE, ZIP, STATE }
