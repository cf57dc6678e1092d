/*
 * Sets up the application process: it applies a stored language to the base context, installs
 * logging, records the screen size in SessionState, starts process lifecycle tracking, and then
 * calls AppServices.init. attachBaseContext runs before onCreate, so LanguageStore gets its
 * preferences before any other startup step. The two lifecycle callbacks share wasInBackground, so
 * only a start that follows a stop marks the session expired.
 */
package com.pelnotro.loyalty

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import app.download.LanguageManager
import app.download.LanguageStore
import app.download.MemberSession
import app.download.SessionState
import app.ui.helpers.logJson
import services.AppServices

class App: Application(), LifecycleObserver {

    companion object {

        /**
         * Singleton
         */
        lateinit var instance: App
    }

    /**
     * True only between a process ON_STOP and the next ON_START, so the first ON_START at launch
     * leaves the session flag alone.
     */
    private var wasInBackground = false

    override fun attachBaseContext(base: Context?) {
        // Assigned before the localized context is built; a null base leaves prefs null.
        LanguageStore.prefs = base?.getSharedPreferences("lang_prefs", Context.MODE_PRIVATE)
        logJson("mSharedPreferences : ${LanguageStore.prefs}", LanguageStore.INSTANCE)
        val context = LanguageManager.getLocalizedContext(base)
        super.attachBaseContext(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LanguageManager.getLocalizedContext(this)

    }

    override fun onCreate() {
        super.onCreate()
        setInstance()
        val formatStrategy = PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)
        .methodCount(5)
        .tag(getString(R.string.app_name))
        .build()

       Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
 
        val displayMetrics = DisplayMetrics()
        val wm = getSystemService(WINDOW_SERVICE) as? WindowManager
        // If the window service is missing, the metrics keep their default zero sizes, and those
        // zeros are stored.
        wm?.defaultDisplay?.getMetrics(displayMetrics)
        SessionState.setScreenWidth( displayMetrics.widthPixels)
        SessionState.setScreenHeight( displayMetrics.heightPixels)
        // Observing ProcessLifecycleOwner makes the callbacks below fire for the app as a whole,
        // not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

       AppServices.init(applicationContext)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnteredBackground() {
        wasInBackground = true
            MemberSession.setLastBackgroundTime(System.currentTimeMillis())
            SessionState.setSessionExpired(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnteredForeground() {
            if (wasInBackground) {
                wasInBackground = false
                // Set on every return from background, however short the time away.
                SessionState.setSessionExpired(true)
            }
       }


    private fun setInstance() {
        instance = this
    }

}
