package unnamed

/** Adapts the profile token through [config] (ServiceProvider case 38). */
class TokenAdapter(val config: SerializerConfig)
