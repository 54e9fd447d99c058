/*
 * Declares Retrofit suspend endpoints for payment creation, status and processing, client
 * sessions, stored payment instruments, payment config, customer balance and transactions, and
 * Dwolla funding sources and withdrawals. Each call suspends until the response body is converted
 * to the declared type; the transaction list is the exception and hands back the raw ResponseBody.
 * As with any Retrofit suspend method returning a body type, a non-2xx response is thrown as an
 * HttpException.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * An interface for the payment API
 */
interface PaymentApi {
    @POST("w4g/api/App/primer/payment/create")
    suspend fun createPayment(@Body request: PrimerPaymentModelDto): TransactionStatusResponseDto

    @POST("w4g/api/App/primer/payment/status")
    suspend fun getPaymentStatus(@Body request: LoginRequest): TransactionStatusResponseDto

    @POST("w4g/api/App/primer/payment/process")
    suspend fun processPayment(@Body request: LoginRequest): TransactionStatusResponseDto

    @GET("w4g/api/App/primer/payment-instruments")
    suspend fun getPaymentInstruments(): PaymentMethodsResponseDto

    @POST("w4g/api/App/primer/client-session")
    suspend fun createClientSession(@Body request: ClientSessionRequest): ClientSessionDto

    @POST("w4g/api/App/primer/client-session/update")
    suspend fun updateClientSession(@Body request: UpdateClientSessionRequestModelDto): Boolean

    @HTTP(method = "DELETE", path = "w4g/api/App/primer/payment-instrument/delete", hasBody = true)
    suspend fun deletePaymentInstrument(@Body request: DeleteCustomerVaultedPaymentMethodModelDto): PaymentMethodsResponseDto

    /**
     * segmentId travels as a query parameter, e.g. 3 becomes ?segmentId=3 on the GET.
     */
    @GET("w4g/api/App/payment/config")
    suspend fun getPaymentConfig(@Query("segmentId") segmentId: Int): PaymentConfigDetailsDto

    @GET("w4g/api/App/customer/balance")
    suspend fun getCustomerBalance(): CustomerDto

    /**
     * The body is returned unconverted, so the caller must parse it and close it.
     */
    @POST("w4g/api/App/customer/transaction/list")
    suspend fun getTransactionList(@Body filter: TransactionListFilterDto): ResponseBody

    @GET("w4g/api/App/withdrawal/dwollafundingsource/options")
    suspend fun getDwollaFundingSourceOptions(): DwollaProfileDto

    @POST("w4g/api/App/withdrawal/dwollafundingsource/add")
    suspend fun addDwollaFundingSource(@Body request: FundingSourceAddDto): DwollaFundingSourceDto

    /**
     * fundingSourceId is sent as a query parameter of a POST that has no request body.
     */
    @POST("w4g/api/App/withdrawal/dwollafundingsource/delete")
    suspend fun deleteDwollaFundingSource(@Query("fundingSourceId") fundingSourceId: String): Boolean

    @POST("w4g/api/App/withdrawal/dwolla/request")
    suspend fun requestDwollaWithdrawal(@Body request: DwollaWithdrawalRequest): DwollaResponseDto
}
