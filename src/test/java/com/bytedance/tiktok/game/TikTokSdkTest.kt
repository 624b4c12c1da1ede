/*
 * Robolectric tests that drive the game SDK through its service lookup against a MockWebServer
 * whose dispatcher answers from a path-keyed map. Tests run in name order and share the
 * companion's server, context, token and answer map, so answers added by one test remain for the
 * next and the server's request log spans all tests. That shared log is why take() skips ahead to
 * the wanted path. Each test but t9 first calls initSdk, which inits with one AppConfig and
 * installs a user info manager serving the current token, and await turns callback APIs into
 * blocking calls limited to 5 seconds.
 */
package com.bytedance.tiktok.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.applog.params.lifecycle.LifecycleValueObserver
import com.bytedance.applog.priority.NativePriorityEventMetaFactoryImpl
import com.bytedance.applog.priority.PriorityEventMetaFactory
import com.bytedance.tiktok.game.account.api.IAuthorizeService
import com.bytedance.tiktok.game.account.api.IDisplayApiService
import com.bytedance.tiktok.game.account.api.IEntitlementService
import com.bytedance.tiktok.game.account.api.model.AuthParams
import com.bytedance.tiktok.game.account.api.model.AuthResponse
import com.bytedance.tiktok.game.account.api.model.EntitlementsResult
import com.bytedance.tiktok.game.account.api.model.UserInfoResponse
import com.bytedance.tiktok.game.account.api.model.VideoListRequest
import com.bytedance.tiktok.game.account.api.model.VideoListResponse
import com.bytedance.tiktok.game.account.impl.auth.AuthUrlBuilder
import com.bytedance.tiktok.game.account.impl.auth.PkceHelper.CodeChallengeGenerator
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.base.IJumpService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.base.IUserInfoManager
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.InitCallback
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.tiktok.game.api.model.AppLogConfig
import com.bytedance.tiktok.game.api.model.UserInfo
import com.bytedance.tiktok.game.applog.impl._obf.UserInfo as LogUser
import com.bytedance.tiktok.game.common.config.Builder
import com.bytedance.tiktok.game.common.config.RequestSigner
import com.bytedance.tiktok.game.common.config.SignParams
import com.bytedance.tiktok.game.share.api.IShareService
import com.bytedance.tiktok.game.share.api.model.ShareParams
import com.bytedance.tiktok.game.share.api.model.ShareResponse
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Minimal Retrofit interface used to see which headers and body the SDK's network layer puts on an
 * outgoing request.
 */
interface EchoApi {
    @POST("echo/")
    fun post(@Body body: Map<String, String>): Call<ResponseBody>
}

/** The SDK holds process-wide state (one config sync per process), so it is set up once here. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TikTokSdkTest {
    companion object {
        /**
         * Response bodies keyed by encoded request path. Entries added by a test stay for every
         * later test, and t7b overwrites the list answer that t7 set. The config entry carries the
         * stored scheme that t2 and t4 look for.
         */
        val answers = mutableMapOf(
            "/sdk/config/" to """{"data":{"v1":"{\"tiktok_url\":\"snssdk1233://stored\"}"},"error":{"code":"ok"}}""",
        )
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                // Paths with no entry get an empty JSON object, so requests the test does not care
                // about still complete.
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody(answers[request.requestUrl!!.encodedPath] ?: "{}")
            }
            // Started once when the companion loads; every test instance sends to this one server
            // and its one request queue.
            start()
        }
        /**
         * Set on the first setUp and kept, so each initSdk in later tests passes the same
         * application Context as the first.
         */
        var ctx: Context? = null
        /**
         * Reset to "tok" before each test; t7b sets it empty to reach the invalid-params path.
         */
        var token = "tok"
        val config = AppConfig("app1", "ck1")
    }

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        // Set before any init in the test so the base-URL property points at the mock server's
        // root.
        System.setProperty("ttgp.api.base_url", server.url("/").toString())
        if (ctx == null) ctx = RuntimeEnvironment.getApplication()
        token = "tok"
    }

    private fun initSdk(callback: InitCallback? = null) {
        TTGPSdk.init(ctx!!, config, callback)
        // Installed after every init; the lambda reads token when the SDK asks, not when it is
        // installed, so a later change to token applies to the next request.
        TTGPSdk.getService(TTGPApi::class.java)!!.userInfoManager = object : IUserInfoManager {
            override fun getUserInfo(callback: (UserInfo) -> Unit) = callback(UserInfo(token))
        }
    }

    /**
     * Runs start with a callback that enqueues its argument, then blocks for at most 5 seconds for
     * the first value.
     */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        val q = LinkedBlockingQueue<Any>()
        start { q.add(it as Any) }
        @Suppress("UNCHECKED_CAST")
        return q.poll(5, TimeUnit.SECONDS) as T
    }

    private fun take(path: String): RecordedRequest {
        while (true) {
            // Each wait is capped at 5 seconds, and the !! throws if nothing more was recorded;
            // requests from config syncs and earlier tests are discarded until the path prefix
            // matches.
            val r = server.takeRequest(5, TimeUnit.SECONDS)!!
            if (r.path!!.startsWith(path)) return r
        }
    }

    @Test
    fun t1_initAnswersAndServicesAppear() {
        // Both outcomes become strings, so a failure shows its code in the assertion message
        // instead of timing out.
        val answer = await<String> { cb ->
            initSdk(object : InitCallback {
                override fun onSuccess() = cb("ok")
                override fun onFailed(code: Int, message: String?) = cb("failed $code")
            })
        }
        assertEquals("ok", answer)
        assertTrue(TTGPSdk.isInited())
        assertTrue(TTGPSdk.getService(IShareService::class.java) != null)
        assertTrue(TTGPSdk.getService(TTGPApi::class.java)!!.userInfoManager != null)
    }

    @Test
    fun t2_configPublishedThenFetchedAndStored() {
        initSdk()
        val configService = TTGPSdk.getService(IConfigService::class.java)!!
        assertEquals(config, configService.appConfig)
        // Blocks until the SDK hands over its log config; the app name comes from the SDK, not
        // from AppConfig.
        val log = await<AppLogConfig> { cb -> configService.waitAppLogConfig { cb(it) } }
        assertEquals("ttgpsdk", log.appName)
        val prefs = ctx!!.getSharedPreferences("ttgp_sdk_sp", Context.MODE_PRIVATE)
        var stored: String? = null
        // Polls up to 50 times at 100 ms, about 5 seconds, for the fetched config in preferences;
        // the run block sleeps only while nothing is stored yet.
        for (i in 0 until 50) {
            stored = prefs.getString("sdk_config", null) ?: run { Thread.sleep(100); null }
            if (stored != null) break
        }
        assertTrue(stored!!.contains("snssdk1233://stored"))
    }

    @Test
    fun t3_headerApiSendsCommonAndSignatureHeaders() {
        initSdk()
        val network = TTGPSdk.getService(INetworkService::class.java)!!
        network.addCommonHeader("X-Channel", "demo")
        // With true the request is expected to carry app id, timestamp and signature headers plus
        // the common header just added.
        network.createHeaderApi(EchoApi::class.java, true).post(mapOf("a" to "1")).execute()
        val signed = take("/echo/")
        assertEquals("demo", signed.getHeader("X-Channel"))
        assertEquals("app1", signed.getHeader("Ttgp-Sdk-Appid"))
        // Rebuilds the signing input from the timestamp actually sent, 300, the client key and the
        // exact JSON body, so the header must equal what RequestSigner computes for those inputs.
        val params = SignParams("app1", signed.getHeader("Ttgp-Sdk-Ts")!!.toLong(), 300L, "ck1", """{"a":"1"}""")
        assertEquals(RequestSigner.sign(params), signed.getHeader("Ttgp-Sdk-Signature"))

        network.removeCommonHeader("X-Channel")
        // The default variant is expected to send no signature, and the removed common header is
        // gone.
        network.createHeaderApi(EchoApi::class.java).post(mapOf("a" to "1")).execute()
        val plain = take("/echo/")
        assertEquals(null, plain.getHeader("X-Channel"))
        assertEquals(null, plain.getHeader("Ttgp-Sdk-Signature"))
        assertEquals("Bearer t", network.createTokenHeader("t"))
        // %25 decodes to a percent sign, + to a space and %2F to a slash.
        assertEquals("100% a/b", Builder().decodeQuery("100%25+a%2Fb"))
    }

    @Test
    fun t4_openTikTokStartsConfiguredScheme() {
        initSdk()
        TTGPSdk.getService(IJumpService::class.java)!!.openTikTok(activity)
        // Idles the main looper so any posted start has run before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The scheme comes from the tiktok_url value in the config answer.
        assertEquals("snssdk1233", shadowOf(activity).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun t5_authorizeLaunchesPkceUrlAndHandlesRedirect() {
        initSdk()
        val auth = TTGPSdk.getService(IAuthorizeService::class.java)!!
        val answers = LinkedBlockingQueue<AuthResponse>()
        auth.authorize(activity, AuthParams("user.info.basic", "https://game.example/cb", "s1")) { answers.add(it) }
        // The launched authorize URL; its client_key must be the one in AppConfig.
        val url = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("ck1", url.getQueryParameter("client_key"))
        // The redirect matches the registered URI and carries the state s1 given above, so it is
        // handled and answered with code c9.
        assertTrue(auth.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/cb?code=c9&state=s1"))))
        val ok = answers.poll()!!
        assertEquals("ok" to "c9", ok.errorCode to ok.authCode)
        // The challenge sent in the URL must be the one derived from the verifier returned with
        // the answer, tying the redirect to the request that was launched.
        assertEquals(url.getQueryParameter("code_challenge"), CodeChallengeGenerator.challengeFrom(ok.codeVerifier))
    }

    @Test
    fun t5b_authErrorCodes() {
        initSdk()
        val auth = TTGPSdk.getService(IAuthorizeService::class.java)!!
        val answers = LinkedBlockingQueue<AuthResponse>()
        auth.authorize(activity, AuthParams("user.info.basic", "https://game.example/cb")) { answers.add(it) }
        auth.handleIntent(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://game.example/cb?error=access_denied&error_description=no&errCode=-2")))
        // An error redirect is answered with its error and description.
        assertEquals(AuthResponse("access_denied", "no"), answers.poll())
        auth.authorize(activity, AuthParams("user.info.basic", "https://game.example/cb")) { answers.add(it) }
        // A redirect whose path only begins with the registered one is answered with an error code
        // rather than an auth code.
        auth.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/cbevil?code=c8")))
        assertEquals("sdk_error_response_error", answers.poll()!!.errorCode)
        // A non-numeric errCode parses to -1, and an error with no errCode gives -2.
        assertEquals(-1, AuthUrlBuilder.parseAuthResponse(Uri.parse("x://y?errCode=abc")).errCode)
        assertEquals(-2, AuthUrlBuilder.parseAuthResponse(Uri.parse("x://y?error=e")).errCode)
    }

    @Test
    fun t6_shareSendsContentUrisAndHandlesResult() {
        initSdk()
        // A one-byte file in the app's files directory to share.
        val file = File(activity.filesDir, "clip.png").apply { writeBytes(byteArrayOf(1)) }
        val share = TTGPSdk.getService(IShareService::class.java)!!
        val answers = LinkedBlockingQueue<ShareResponse>()
        share.share(activity, ShareParams("image", listOf(file.path))) { answers.add(it) }
        val sent = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val uri = sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!![0]
        // The file path is sent as a content URI under this provider authority, not as a raw path.
        assertEquals("com.tornenor.module_umi.ttgp.share.fileprovider", uri.authority)
        // The share result arrives through the code and message extras and must come back as
        // ShareResponse(0, 0, "done").
        share.handleIntent(Intent().putExtra("share.error_code", 0).putExtra("share.error_msg", "done"))
        assertEquals(ShareResponse(0, 0, "done"), answers.poll())
    }

    @Test
    fun t7_entitlementsListAndUpdate() {
        initSdk()
        answers["/sdk/entitlement/list/"] =
            """{"data":{"entitlements":[{"entitlement_id":"e1","status":"new"}]},"error":{"code":"ok","message":""}}"""
        answers["/sdk/entitlement/update/"] = """{"data":{"e1":"claimed"},"error":{"code":"ok","message":""}}"""
        val service = TTGPSdk.getService(IEntitlementService::class.java)!!
        val list = await<EntitlementsResult> { cb -> service.getEntitlementList { cb(it) } }
        assertEquals("e1", list.entitlements[0]["entitlement_id"])
        // The bearer value comes from the token served by the manager that initSdk installed.
        assertEquals("Bearer tok", take("/sdk/entitlement/list/").getHeader("Authorization"))
        // Typed as Any because only the string form of the answer is checked.
        val upd = await<Any> { cb -> service.updateEntitlementList(mapOf("e1" to "claimed")) { cb(it) } }
        assertTrue(upd.toString().contains("e1=claimed"))
        // The status map is expected to be sent as a params list of objects, one per entitlement.
        assertEquals("""{"params":[{"entitlement_id":"e1","status":"claimed"}]}""",
            take("/sdk/entitlement/update/").body.readUtf8())
    }

    @Test
    fun t7b_entitlementErrorCodeGivesEmptyList() {
        initSdk()
        answers["/sdk/entitlement/list/"] =
            """{"data":{"entitlements":[{"entitlement_id":"e1"}]},"error":{"code":"access_token_invalid","message":"bad"}}"""
        val service = TTGPSdk.getService(IEntitlementService::class.java)!!
        val list = await<EntitlementsResult> { cb -> service.getEntitlementList { cb(it) } }
        // A non-ok error code gives an empty list even though data holds an entry.
        assertEquals(0 to "sdk_error_response_error", list.entitlements.size to list.error.code)
        // With an empty token the list call is answered with sdk_error_invalid_params.
        token = ""
        val empty = await<EntitlementsResult> { cb -> service.getEntitlementList { cb(it) } }
        assertEquals("sdk_error_invalid_params", empty.error.code)
    }

    @Test
    fun t8_displayApiSendsTokenAndFields() {
        initSdk()
        answers["/v2/user/info/"] = """{"data":{"user":{"open_id":"o1"}},"error":{"code":"ok","message":""}}"""
        val display = TTGPSdk.getService(IDisplayApiService::class.java)!!
        // An empty field set makes the request ask for the default field list checked below.
        val user = await<UserInfoResponse> { cb -> display.getUserInfo(emptySet()) { cb(it) } }
        assertEquals("o1", user.data!!.getAsJsonObject("user")["open_id"].asString)
        val sent = take("/v2/user/info/")
        assertEquals("Bearer tok", sent.getHeader("Authorization"))
        assertEquals("open_id,union_id,avatar_url,display_name", sent.requestUrl!!.queryParameter("fields"))

        // Requested fields are sent as given, unknown names included, and only the set max count
        // appears in the body.
        await<VideoListResponse> { cb -> display.listVideos(VideoListRequest(maxCount = 2), setOf("title", "bogus")) { cb(it) } }
        val list = take("/v2/video/list/")
        assertEquals("title,bogus", list.requestUrl!!.queryParameter("fields"))
        assertEquals("""{"max_count":2}""", list.body.readUtf8())
    }

    @Test
    fun t9_appLogObserverAndMetaFactory() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        owner.lifecycle.addObserver(LifecycleValueObserver())
        // Not an SDK call: the test expects delivering ON_DESTROY to this observer to throw
        // NullPointerException, which runCatching captures.
        val thrown = runCatching { owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY) }
        assertTrue(thrown.exceptionOrNull() is NullPointerException)

        val meta = NativePriorityEventMetaFactoryImpl(object : PriorityEventMetaFactory {
            override fun eventId() = 7L
            override fun eventIndex() = 8L
            override fun abSdkVersion() = "ab"
            override fun nt() = 4
            // Returns the key's length, so "key" gives the 3 checked below.
            override fun sentryStainedValue(key: String) = key.length
            override fun user() = LogUser(uid = 5L)
        })
        assertEquals(listOf<Any?>(7L, "ab", 3, 5L), listOf(meta.eventId(), meta.abSdkVersion(), meta.sentryStainedValue("key"), meta.user()!!.uid))
    }
}
