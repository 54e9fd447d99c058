package unnamed

// The event type is always "custom"; it is part of hashCode and toString only.
data class ComponentResultEvent(
    val value:String,
    val data: Map<@ParameterName(name = "key") String, @ParameterName(name = "value")
    Any?>
) {
    /**
     * Same factor-31 mixing as a generated hash; the fixed "custom" term shifts every hash
     * equally.
     */
    override fun hashCode(): Int = (value.hashCode() * 31 + "custom".hashCode()) * 31 + data.hashCode()

    override fun toString(): String = "ComponentResultEvent(value=$value, eventType=custom, data=$data)"
}
