/*
 * Connects Flutter to Google Play in-app updates over a method channel, covering update checks,
 * the installer name and flexible download-then-install updates. The init block sends each Dart
 * call to a handler that queries AppUpdateManager and answers its MethodChannel.Result from a task
 * listener. At most one flexible update runs at a time: its Result sits in pendingUpdate beside an
 * install listener, and finishUpdate settles it. finishUpdate also clears both fields and
 * unregisters the listener, so later callbacks for the same Result do nothing. The start,
 * downloaded-update and close paths can each settle that pending Result, whichever comes first.
 */
package com.tordenex.tordenex_app

import android.app.Activity
import android.os.Build
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * Build one per activity and call close when the activity goes away, so the handler is detached
 * and any waiting start call is answered.
 */
class StoreUpdateBridge(
    private val activity: Activity,
    messenger: BinaryMessenger,
) {
    private val channel = MethodChannel(messenger, "com.tordenex.app/store-update")
    /**
     * Created on first use only, so a checkStoreUpdate under a different package name never
     * creates a manager.
     */
    private val manager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(activity) }
    /**
     * Result of the startFlexibleUpdate call still waiting for an outcome; while non-null, a
     * second start is refused. finishUpdate compares it by identity.
     */
    private var pendingUpdate: MethodChannel.Result? = null
    private var installListener: InstallStateUpdatedListener? = null

    init {
        // installSource is answered at once; the other calls answer later from task listeners.
        // Unknown method names get notImplemented.
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "checkStoreUpdate" -> checkStoreUpdate(result)
                "installSource" -> result.success(installSource())
                "downloadedPlayUpdate" -> downloadedPlayUpdate(result)
                "startFlexibleUpdate" -> startFlexibleUpdate(result)
                "completeFlexibleUpdate" -> completeFlexibleUpdate(result)
                else -> result.notImplemented()
            }
        }
    }

    private fun checkStoreUpdate(result: MethodChannel.Result) {
        // Any other application id answers null, the same value the failure paths below give.
        if (activity.packageName != "com.tordenex.app") {
            result.success(null)
            return
        }
        try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // API 28 and above give the long version code; older releases only offer the
            // deprecated int field.
            val currentVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            // A failed lookup still answers success with null, so Dart gets a map only when Play
            // returned update info.
            manager.appUpdateInfo.addOnCompleteListener { task ->
                val info = if (task.isSuccessful) task.result else null
                result.success(info?.let {
                    mapOf(
                        "platform" to "android",
                        "applicationId" to activity.packageName,
                        "currentVersion" to packageInfo.versionName,
                        "currentVersionCode" to currentVersionCode,
                        "availableVersionCode" to it.availableVersionCode(),
                        "updateAvailable" to (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE),
                    )
                })
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while reading the package info or creating the manager.
            result.success(null)
        }
    }

    private fun downloadedPlayUpdate(result: MethodChannel.Result) {
        if (!fromPlay()) {
            result.success(null)
            return
        }
        // Captured now, so only a start already pending at call time is settled. For example, a
        // pending start plus a DOWNLOADED update with availableVersionCode 42 makes both calls
        // answer 42.
        val owner = pendingUpdate
        try {
            manager.appUpdateInfo.addOnCompleteListener { task ->
                val info = if (task.isSuccessful) task.result else null
                val version = info?.takeIf { it.installStatus() == InstallStatus.DOWNLOADED }
                    ?.availableVersionCode()
                if (version != null && owner != null) {
                    finishUpdate(owner, version, unavailable = false)
                }
                result.success(version)
            }
        } catch (e: Exception) {
            result.success(null)
        }
    }

    private fun startFlexibleUpdate(result: MethodChannel.Result) {
        // A second start while one is pending is refused at once, and the first call is left
        // untouched.
        if (!fromPlay() || pendingUpdate != null) {
            result.error("PLAY_UPDATE_UNAVAILABLE", null, null)
            return
        }
        // Stored before the asynchronous lookup so that a start arriving meanwhile is refused.
        pendingUpdate = result
        try {
            manager.appUpdateInfo.addOnCompleteListener { task ->
                if (pendingUpdate !== result) return@addOnCompleteListener
                // A finishing or destroyed activity cannot host the confirmation flow.
                if (
                    !task.isSuccessful ||
                    activity.isFinishing ||
                    activity.isDestroyed
                ) {
                    finishUpdate(result, unavailable = true)
                    return@addOnCompleteListener
                }
                val info = task.result
                try {
                    // An update downloaded earlier is reported straight away, with no new flow, so
                    // Dart can go on to completeFlexibleUpdate.
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        finishUpdate(
                            result,
                            info.availableVersionCode(),
                            unavailable = false,
                        )
                        return@addOnCompleteListener
                    }
                    val options = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    if (
                        info.updateAvailability() !=
                        UpdateAvailability.UPDATE_AVAILABLE ||
                        !info.isUpdateTypeAllowed(options)
                    ) {
                        finishUpdate(result, unavailable = true)
                        return@addOnCompleteListener
                    }
                    // Only the final statuses settle the call; pending, downloading and other
                    // statuses keep it waiting.
                    val token = InstallStateUpdatedListener { state ->
                        when (state.installStatus()) {
                            InstallStatus.DOWNLOADED ->
                                finishUpdate(
                                    result,
                                    info.availableVersionCode(),
                                    unavailable = false,
                                )
                            InstallStatus.FAILED ->
                                finishUpdate(result, unavailable = true)
                            InstallStatus.CANCELED ->
                                finishUpdate(result, unavailable = false)
                        }
                    }
                    // Kept in the field so finishUpdate can unregister it, whichever path ends the
                    // update.
                    installListener = token
                    manager.registerListener(token)
                    // The completed task carries the activity result code of the Play confirmation
                    // screen.
                    manager.startUpdateFlow(info, activity, options)
                        .addOnCompleteListener update@{ completed ->
                            if (completed.isCanceled) {
                                finishUpdate(result, unavailable = false)
                                return@update
                            }
                            if (!completed.isSuccessful) {
                                finishUpdate(result, unavailable = true)
                                return@update
                            }
                            val status = completed.result
                            // A user-cancelled flow ends quietly; an accepted one waits for the install listener.
                            if (status == Activity.RESULT_CANCELED) {
                                finishUpdate(result, unavailable = false)
                            } else if (status != Activity.RESULT_OK) {
                                // Any code other than OK or CANCELED is an error. RESULT_OK leaves
                                // the call pending for the install listener.
                                finishUpdate(result, unavailable = true)
                            }
                        }
                } catch (e: Exception) {
                    // If this fires after registerListener, finishUpdate still unregisters the
                    // listener through installListener.
                    finishUpdate(result, unavailable = true)
                }
            }
        } catch (e: Exception) {
            finishUpdate(result, unavailable = true)
        }
    }

    private fun completeFlexibleUpdate(result: MethodChannel.Result) {
        if (!fromPlay()) {
            result.error("PLAY_UPDATE_UNAVAILABLE", null, null)
            return
        }
        try {
            // The Dart side receives null on success and PLAY_UPDATE_INSTALL_FAILED on either a
            // failed task or a thrown exception.
            manager.completeUpdate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    result.success(null)
                } else {
                    result.error("PLAY_UPDATE_INSTALL_FAILED", null, null)
                }
            }
        } catch (e: Exception) {
            result.error("PLAY_UPDATE_INSTALL_FAILED", null, null)
        }
    }

    private fun finishUpdate(
        result: MethodChannel.Result,
        version: Int? = null,
        unavailable: Boolean,
    ) {
        // The first caller wins. For example, once the DOWNLOADED listener has settled a call, a
        // later completion callback for the same Result returns here.
        if (pendingUpdate !== result) return
        pendingUpdate = null
        val token = installListener
        installListener = null
        if (token != null) {
            // runCatching keeps a failed unregister from stopping the result from being answered.
            runCatching { manager.unregisterListener(token) }
        }
        // A non-unavailable outcome answers success with the version, or null for a cancelled
        // flow.
        if (unavailable) {
            result.error("PLAY_UPDATE_UNAVAILABLE", null, null)
        } else {
            result.success(version)
        }
    }

    /**
     * Both the application id and the installer must match before any Play update call goes ahead.
     */
    private fun fromPlay(): Boolean =
        activity.packageName == "com.tordenex.app" &&
            installSource() == "com.android.vending"

    @Suppress("DEPRECATION")
    private fun installSource(): String? =
        try {
            // API 30 and above read the installer from getInstallSourceInfo; older releases use
            // the deprecated getInstallerPackageName. Any exception yields null.
            if (Build.VERSION.SDK_INT >= 30) {
                activity.packageManager
                    .getInstallSourceInfo(activity.packageName)
                    .installingPackageName
            } else {
                activity.packageManager
                    .getInstallerPackageName(activity.packageName)
            }
        } catch (e: Exception) {
            null
        }

    fun close() {
        channel.setMethodCallHandler(null)
        // A start still pending is answered with null success, the same as a user cancel.
        pendingUpdate?.let { finishUpdate(it, unavailable = false) }
    }
}
