package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/** The contact-support sender (ServiceProvider case 84): the SMTP API, the error-body Json and the IO dispatcher. */
class AttemptScope(
    val smtpApi: SmtpApi,
    val json: Json,
    val dispatcher: CoroutineDispatcher,
)
