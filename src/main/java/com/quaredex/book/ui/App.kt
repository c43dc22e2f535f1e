/*
 * Sets the process up at launch and keeps the state that the rest of the app shares. onCreate
 * first registers this object as the single instance and fails if one was already set. It then
 * prepares the soundscapes folder and, on Android 8.0 and later, the notification channel. After
 * that it starts the onboarding model install in the background, sets up Segment analytics, push
 * messaging and the reader license, and schedules the startup action last. The companion object
 * holds the instance, the supported media types and locales, the LiveData streams that screens
 * observe, and the soundscapes path, which can only be read after onCreate has set it.
 */
package com.quaredex.book.ui

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.core.MediaControllerHolder
import app.logging.DebugLogLevel
import app.prinetix.BackgroundRunner
import app.notifications.ChannelHelper
import app.push.PushMessaging
import app.startup.AppErrorType
import app.startup.DeepLinkClickHandler
import app.startup.LoadingState
import app.startup.NotificationClickHandler
import app.startup.OnboardingModelInstaller
import app.startup.StartupAction
import app.strings.Concat
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.quaredex.book.R
import com.quaredex.book.data.db.MediaType
import com.segment.analytics.Analytics
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration
import java.io.File
import java.util.Locale
import kotlin.reflect.KCallable
import room.CoroutineLauncher
import room.DispatcherProvider
import room.SharedScope

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        // The application instance may only be set once
        val property: KCallable<*> = Companion::instance
        // The check comes before the assignment, so the first onCreate always passes. Any later
        // call throws IllegalStateException with the message "instance already initialized", which
        // is built from the property's name.
        if (appHolder.value != null) {
            throw IllegalStateException(Concat.concat(property.name, " already initialized"))
        }
        appHolder.value = this


        // The folder sits inside the app's private files directory. Because mkdir makes only the
        // last path segment, filesDir itself must already exist.
        val soundscapesDirectoryPath = File(filesDir, "nfxmedia-soundscapes")

        if (soundscapesDirectoryPath.exists().not()) {
            soundscapesDirectoryPath.mkdir()
        }

        // soundscapesDir is lateinit, so reading it before this line throws
        // UninitializedPropertyAccessException.
        soundscapesDir = soundscapesDirectoryPath.path

        // Notification channels only exist from API 26 (O), so older devices skip this whole
        // block.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)

            ChannelHelper.prepareChannel()
            val channel = ChannelHelper.createChannel(name)
            channel.description = description
            ChannelHelper.configureChannel(channel)

            val notificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // The installer runs as a coroutine on the shared scope, so onCreate goes on without
        // waiting for it to finish.
        CoroutineLauncher.launch(
            SharedScope.instance,
            DispatcherProvider.dispatcher,
            null,
            { OnboardingModelInstaller(this@App)() },
            2
        )

        // Registers the client as the process-wide Segment singleton. It tracks lifecycle events
        // and deep links, and also forwards events through the Firebase integration.
        Analytics.setSingletonInstance(
            Analytics.Builder(applicationContext, "YOUR_SEGMENT_WRITE_KEY")
                .trackApplicationLifecycleEvents()
                .use(FirebaseIntegration.FACTORY)
                .trackDeepLinks()
                .logLevel(Analytics.LogLevel.INFO)
                .build()
        )

        PushMessaging.getInstance().debug.logLevel = DebugLogLevel.VERBOSE

        PushMessaging.getInstance().initWithContext(this, "YOUR_PUSH_APP_ID")

        // Both click listeners are added after initWithContext, and each is given this Application
        // as its context.
        PushMessaging.getInstance().notifications.addClickListener(NotificationClickHandler(this))
        PushMessaging.getInstance().inAppMessages.addClickListener(DeepLinkClickHandler(this))
        // Keeps the push login on the signed-in user whenever the push subscription changes.
        PushMessaging.getInstance().user.pushSubscription.addObserver(EmailObserver())

        TelnetroReaderFramework.setLicenseOptions("YOUR_TELNETRO_LICENSE_KEY", "YOUR_TELNETRO_LICENSE_TOKEN")

        // Scheduled as the last step, so the analytics, push and license setup above is already
        // done when it is queued.
        BackgroundRunner.schedule(StartupAction(0))
    }

    companion object {
        val appHolder: MediaControllerHolder = MediaControllerHolder(13)

        /**
         * Delegated to appHolder, so reads and writes of instance both go through that holder.
         */
        var instance: App by appHolder

        /** The same instance under the names its callers read; each reads appHolder. */
        val app: App get() = instance
        val context: App get() = instance
        val appContext: App get() = instance
        val propertyHolder: App get() = instance

        /**
         * Starts as false, and nothing in this class changes it.
         */
        var isReady = false

        val supportedMediaTypes = setOf(MediaType.book, MediaType.scene_video)

        val supportedLocales = setOf(Locale("en", "US"), Locale("es", "ES"))

        /**
         * These are created with no value, so value reads as null until something posts to them.
         */
        val loadingState = MutableLiveData<LoadingState>()
        val errorState = MutableLiveData<AppErrorType?>()
        val purchaseState = MutableLiveData<Any?>()
        val sessionState = MutableLiveData<Any?>()

        /** Set on the main thread once the onboarding speech model is installed. */
        val asrInstalled = MutableLiveData<Boolean>()

        /** Whether the microphone may be used; set by the permission screens, read before listening. */
        val micPermissionGranted = MutableLiveData<Boolean>()

        lateinit var soundscapesDir: String

    }
}
