/*
 * Robolectric tests that drive the RTT module through its public paths against Server: going to
 * the background schedules job 91001, running that job stores the synced campaigns, and tracking
 * an event shows, withholds or delays a notification. setUp resets Server's fields before each
 * test. The helpers cancel pending jobs and shown notifications, so each assertion sees only what
 * its own step caused.
 */
package com.moengage.rtt.internal

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.Looper
import android.os.Parcel
import com.moengage.core.MoEngage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.rest.Server
import com.renlelin.www.MainActivity
import com.renlelin.www.R
import org.json.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RttTest {
    private val app = RuntimeEnvironment.getApplication()
    private val instance = SdkInstanceManager.getAllInstances().getValue("")
    private val scheduler = app.getSystemService(JobScheduler::class.java)!!
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val inSegment = JSONObject("{isUserInSegment: true, shouldShowNotification: true, notificationPayload: {title: Sale, message: Go}}")
    private val none = listOf<String>()

    @Before
    fun setUp() {
        Server.isAccountEnabled = true
        Server.globalDelay = 0
        Server.campaigns = JSONArray("[{id: sale, triggerEvent: purchase, notificationPayload: {title: Synced}}, {id: later, triggerEvent: cart, delay: 5}]")
        Server.payloads["sale"] = inSegment
        Server.payloads["later"] = inSegment
    }

    private fun goToBackground() = Robolectric.buildActivity(MainActivity::class.java).setup().stop()

    private fun runSyncJob() {
        goToBackground()
        // Cancelling the job scheduled by going to the background means a pending 91001 after the
        // run can only come from the sync rescheduling itself.
        scheduler.cancelAll()
        val job = Robolectric.setupService(RttSyncJob::class.java)
        // The job only hands these parameters on and back to jobFinished, so a blank parcel
        // serves.
        job.onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        // Polls every 10 ms, up to 500 times (about 5 s), since the sync may finish after
        // onStartJob returns.
        repeat(500) { if (!shadowOf(job).isJobFinished) Thread.sleep(10) }
        assertTrue(shadowOf(job).isJobFinished)
    }

    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    private fun track(name: String): List<String?> {
        manager.cancelAll()
        MoEngage.trackEvent(app, name, JSONObject())
        // Runs the main-looper work that is already due, so campaigns with no delay are shown
        // before the titles are read while delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle()
        return titles()
    }

    @Test
    fun backgroundSchedulesTheSyncUnlessTurnedOff() {
        goToBackground()
        val job = scheduler.getPendingJob(91001)!!
        // The job may run one sync interval after going to the background and must run at most an
        // hour after that.
        assertEquals(instance.syncInterval, job.minLatencyMillis)
        assertEquals(instance.syncInterval + 3600000, job.maxExecutionDelayMillis)
        scheduler.cancelAll()
        // Each setting is turned off alone before a background transition; neither may leave a job
        // pending.
        instance.isRttEnabled = false
        goToBackground()
        instance.isRttEnabled = true
        instance.isBackgroundSyncEnabled = false
        goToBackground()
        assertNull(scheduler.getPendingJob(91001))
    }

    @Test
    fun syncStoresTheCampaignsUnlessTheAccountIsDisabled() {
        Server.globalDelay = 60
        // With the account disabled the sync stores nothing, so the trigger events are still empty
        // afterwards.
        Server.isAccountEnabled = false
        runSyncJob()
        val repository = RttInstanceProvider.getRepositoryForInstance(app, instance)
        assertEquals(setOf<String>(), repository.getCache().triggerEvents)
        Server.isAccountEnabled = true
        runSyncJob()
        assertEquals(setOf("purchase", "cart"), repository.getCache().triggerEvents)
        assertEquals(60, repository.getGlobalDelay())
        assertNotNull(scheduler.getPendingJob(91001))
    }

    @Test
    fun triggerEventShowsTheCampaignsNotification() {
        runSyncJob()
        assertEquals(listOf("Sale"), track("purchase"))
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Go", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_stat_name, notification.smallIcon.resId)
        assertEquals(app.getColor(R.color.moe_rich_push_progress_bar_background_color), notification.color)
    }

    @Test
    fun noNotificationWithoutCampaignSegmentAccountOrBeforeTheGlobalDelay() {
        // With a 60 s global delay, only the first notification actually shown gets through. The
        // withheld tracks store no show time, so the purchase at the end is refused.
        Server.globalDelay = 60
        runSyncJob()
        assertEquals(none, track("login"))
        // A matching campaign still shows nothing when the payload answer puts the user out of
        // segment.
        Server.payloads["sale"] = JSONObject("{isUserInSegment: false}")
        assertEquals(none, track("purchase"))
        Server.isAccountEnabled = false
        assertEquals(none, track("purchase"))
        Server.isAccountEnabled = true
        Server.payloads["sale"] = inSegment
        assertEquals(listOf("Sale"), track("purchase"))
        assertEquals(none, track("purchase"))
    }

    @Test
    fun syncedContentWithoutPayloadAnswerAndDelayedCampaign() {
        runSyncJob()
        // With no payload answer for sale, the content stored with the sync, titled Synced, is
        // shown instead.
        Server.payloads.remove("sale")
        assertEquals(listOf("Synced"), track("purchase"))
        // The cart campaign has a 5 s delay, so nothing is shown until the main looper is advanced
        // by 5 s, and then the title is the payload answer's Sale.
        assertEquals(none, track("cart"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("Sale"), titles())
    }
}
