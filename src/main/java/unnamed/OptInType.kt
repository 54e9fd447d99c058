package unnamed

/** The customer's loyalty membership as the challenge loaders see it. */
enum class OptInType { Member, NotMember, Unknown, Guest, Other }
