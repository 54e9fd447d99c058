package unnamed

/** The token adapter's serializer setting, built with a variant byte (ServiceProvider case 38). */
class SerializerConfig(val variant: Byte)
