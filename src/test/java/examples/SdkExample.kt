/*
 * Starts a local API server holding one app and two users, and sets the ttgp.api.base_url property
 * to its address. It then initializes the SDK and calls its services one after another, printing
 * each result tagged T1 to T9. Asynchronous calls go through answer, which blocks up to 10 seconds
 * for the first callback value. After init the user info manager is replaced by one that reads the
 * mutable token variable, so later steps switch users just by assigning token. Steps that start
 * activities are read back through the Robolectric activity shadow.
 */
package examples

import android.app.Activity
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
import com.bytedance.tiktok.game.account.api.model.VideoListRequest
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.base.IJumpService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.base.IUserInfoManager
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.InitCallback
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.tiktok.game.api.model.UserInfo
import com.bytedance.tiktok.game.apiserver.ApiServerStandIn
import com.bytedance.tiktok.game.applog.impl._obf.UserInfo as LogUser
import com.bytedance.tiktok.game.share.api.IShareService
import com.bytedance.tiktok.game.share.api.model.ShareParams
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inits the SDK against the local API server stand-in and runs T2 to T9, printing each answer. */
@RunWith(RobolectricTestRunner::class)
class SdkExample {
    /**
     * Hands start a callback that queues its argument, then waits up to 10 s. A callback that
     * never fires gives null, and only the first value is returned. A null argument throws at the
     * cast to Any, so it never reaches the queue.
     */
    private fun <T> answer(start: ((T) -> Unit) -> Unit): Any? {
        val q = LinkedBlockingQueue<Any>()
        start { q.add(it as Any) }
        return q.poll(10, TimeUnit.SECONDS)
    }

    private fun video(id: String, title: String, likes: Int) = mapOf("id" to id, "title" to title, "like_count" to likes)

    @Test
    fun run() {
        // The first user has a union id, three videos and two entitlements, one unclaimed. The
        // second has only an open id and a display name, no videos and no entitlements, which the
        // empty cases of T7 and T8 rely on.
        val server = ApiServerStandIn(
            listOf(ApiServerStandIn.App("app-100", "ck-demo",
                """{"tiktok_url":"snssdk1233://feed","app_log_config":{"app_id":"100","app_name":"demo-game"}}""")),
            mapOf("tok-alice" to ApiServerStandIn.User(
                mapOf("open_id" to "oid-alice", "union_id" to "uid-alice", "display_name" to "Alice",
                    "avatar_url" to "https://img.example/alice.png", "follower_count" to 12),
                listOf(video("v1", "First run", 5), video("v2", "Boss fight", 40), video("v3", "Speedrun", 9)),
                linkedMapOf("skin_gold" to "unclaimed", "vip_pass" to "claimed")),
                "tok-carol" to ApiServerStandIn.User(mapOf("open_id" to "oid-carol", "display_name" to "Carol"),
                    emptyList(), linkedMapOf())),
        ).start()
        // Set before any SDK call, so every request from init on can see the server's address.
        System.setProperty("ttgp.api.base_url", server.baseUrl)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var token = "tok-alice"

        // The success text reads isInited inside onSuccess, showing the flag's value at the moment
        // the callback runs.
        println("T1 init: " + answer<String> { cb ->
            TTGPSdk.init(activity.application, AppConfig("app-100", "ck-demo"), object : InitCallback {
                override fun onSuccess() = cb("success, inited=${TTGPSdk.isInited()}")
                override fun onFailed(code: Int, message: String?) = cb("failed $code $message")
            })
        })
        // Each request now reads token at call time, so assigning token further down changes the
        // user without touching the SDK.
        TTGPSdk.getService(TTGPApi::class.java)!!.userInfoManager = object : IUserInfoManager {
            override fun getUserInfo(callback: (UserInfo) -> Unit) = callback(UserInfo(token))
        }

        val config = TTGPSdk.getService(IConfigService::class.java)!!
        println("T2 appConfig: ${config.appConfig}")
        println("T2 logConfig: " + answer { cb -> config.waitAppLogConfig { cb(it) } })
        val prefs = activity.application.getSharedPreferences("ttgp_sdk_sp", 0)
        // Waits up to 5 s in 100 ms steps for sdk_config to appear, since the write may land after
        // the log config answer.
        for (i in 0 until 50) if (prefs.getString("sdk_config", null) == null) Thread.sleep(100)
        println("T2 fetched and stored (signed /sdk/config/): ${prefs.getString("sdk_config", null)}")

        val network = TTGPSdk.getService(INetworkService::class.java)!!
        network.addCommonHeader("X-Game-Channel", "demo")
        // The header is built from the current value of token.
        println("T3 token header: ${network.createTokenHeader(token)}")

        TTGPSdk.getService(IJumpService::class.java)!!.openTikTok(activity)
        // Idling the main looper runs any start posted there before the shadow is asked for the
        // next started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("T4 openTikTok started: ${shadowOf(activity).nextStartedActivity?.data}")

        val auth = TTGPSdk.getService(IAuthorizeService::class.java)!!
        // The callback prints only when handleIntent below delivers the redirect, whose state st-1
        // matches the one sent here.
        auth.authorize(activity, AuthParams("user.info.basic,video.list", "https://game.example/auth", "st-1")) {
            println("T5 auth answer: $it")
        }
        println("T5 auth url: ${shadowOf(activity).nextStartedActivity?.data}")
        auth.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/auth?code=c-42&state=st-1&scopes=user.info.basic")))

        // A three-byte file gives share a real path under the app's files directory.
        val clip = File(activity.filesDir, "clip.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val share = TTGPSdk.getService(IShareService::class.java)!!
        share.share(activity, ShareParams("image", listOf(clip.path), "green_screen")) { println("T6 share answer: $it") }
        val sent = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        println("T6 share intent: ${sent?.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)} ${sent?.getStringExtra("share.format")}")
        // Delivers a share result with error code 0, which lets the share callback above fire.
        share.handleIntent(Intent().putExtra("share.error_code", 0).putExtra("share.error_msg", "shared"))

        val ent = TTGPSdk.getService(IEntitlementService::class.java)!!
        println("T7 entitlements: " + answer { cb -> ent.getEntitlementList { cb(it) } })
        // Asks to mark the unclaimed entitlement as claimed; the answer shows what the server
        // returns for that change.
        println("T7 update: " + answer { cb -> ent.updateEntitlementList(mapOf("skin_gold" to "claimed")) { cb(it) } })

        val display = TTGPSdk.getService(IDisplayApiService::class.java)!!
        println("T8 user info: " + answer { cb -> display.getUserInfo(emptySet()) { cb(it) } })
        // maxCount 2 asks for two of the three videos, and only their id and title fields.
        println("T8 list videos: " + answer { cb -> display.listVideos(VideoListRequest(maxCount = 2), setOf("id", "title")) { cb(it) } })
        println("T8 query videos: " + answer { cb -> display.queryVideos(listOf("v3"), setOf("id", "like_count")) { cb(it) } })
        // An empty id list with an empty field set shows the answer when nothing is asked for.
        println("T8 query videos, empty list: " + answer { cb -> display.queryVideos(emptyList(), emptySet()) { cb(it) } })
        // From here the second user is active: no union id and no videos.
        token = "tok-carol"
        println("T8 user info, no union_id: " + answer { cb -> display.getUserInfo(emptySet()) { cb(it) } })
        println("T8 list videos, none: " + answer { cb -> display.listVideos(VideoListRequest(), emptySet()) { cb(it) } })
        // An empty token, then one the server does not know, show the failure answers.
        token = ""
        println("T8 user info, empty token: " + answer { cb -> display.getUserInfo(emptySet()) { cb(it) } })
        token = "tok-bob"
        println("T7 entitlements, unknown token: " + answer { cb -> ent.getEntitlementList { cb(it) } })

        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // Starting at CREATED makes ON_DESTROY a legal next event for the registry.
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        owner.lifecycle.addObserver(LifecycleValueObserver())
        // runCatching captures whatever the observer throws on destroy; null is printed when
        // nothing is thrown.
        println("T9 ON_DESTROY: " + runCatching { owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY) }.exceptionOrNull())
        // Each factory method returns a fixed value, so the print shows what the wrapper passes
        // through and what userUid gives for the user with uid 77.
        val meta = NativePriorityEventMetaFactoryImpl(object : PriorityEventMetaFactory {
            override fun eventId() = 1L
            override fun eventIndex() = 10L
            override fun abSdkVersion() = "ab-1"
            override fun nt() = 4
            override fun sentryStainedValue(key: String) = key.length
            override fun user() = LogUser(uid = 77L, isLogin = 1)
        })
        println("T9 meta: id=${meta.eventId()} index=${meta.eventIndex()} ab=${meta.abSdkVersion()} user=${meta.user()} userUid=${meta.userUid()}")
        // Stopped after the last request.
        server.stop()
    }
}
