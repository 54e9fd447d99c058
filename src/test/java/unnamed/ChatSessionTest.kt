package unnamed

import android.app.Application
import android.content.Context
import io.norrozo.Norrozo
import io.norrozo.callbacks.KMLoginHandler
import io.norrozo.devkit.api.account.register.RegistrationResponse
import io.norrozo.ui.conversation.activity.ConversationActivity
import io.norrozo.users.KMUser
import io.norrozo.utils.KMAgentStatusHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Support chat: the session manager opens the chat SDK and registers the conversation clean-up;
 * leaving a conversation screen drops the agent-status listener, and logout ends the session.
 * (Plain Application until GameServicesApplication compiles.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatSessionTest {
    @Test
    fun conversationCleanupAndLogoutClearTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val manager = NorrozoSessionManager(app)
        manager.initialize()
        val user = KMUser().apply { setUserId("7"); setDisplayName("Pat") }
        Norrozo.login(app, user, object : KMLoginHandler {
            override fun onSuccess(registrationResponse: RegistrationResponse?, context: Context?) {}
            override fun onFailure(registrationResponse: RegistrationResponse?, exception: Exception?) {}
        })
        assertTrue(Norrozo.isLoggedIn(app))

        val listener = KMAgentStatusHelper.DynamicAgentStatusChangeListener { _, _ -> }
        KMAgentStatusHelper.setAgentStatusLister(listener)
        Robolectric.buildActivity(ConversationActivity::class.java).setup().pause().stop().destroy()
        assertNull(KMAgentStatusHelper.INSTANCE.listener)

        runBlocking { manager.logout() }
        assertFalse(Norrozo.isLoggedIn(app))
        // With no session left, switching to another customer needs no logout and succeeds.
        assertTrue(runBlocking { manager.ensureLoggedIn(9) })
        assertSame(null, KMAgentStatusHelper.INSTANCE.listener)
    }
}
