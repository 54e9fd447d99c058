package unnamed

interface CustomerProfileApi {
    /**
     * Relative path, resolved against the client's base URL.
     */
    @GetRequest("identity/api/v1/Customer/profile")
    suspend fun getProfile(): CustomerProfileResponseDto
}
