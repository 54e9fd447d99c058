package unnamed

/** The policy ServiceProvider hands the repositories (built with a variant byte, as its lambdas are). */
class RetryPolicy(val variant: Byte)
