/*
 * Hosts the configuration screen. It cancels any scheduled ServiceManager alarm, sets up the
 * action bar, and installs a ConfigurationFragment as the only fragment in the holder layout. The
 * fragment reports user actions through a listener, and this activity answers them by uninstalling
 * the app-lock package, prompting for the keyboard, or restarting the app at the login screen. The
 * uninstall result comes back through onActivityResult, matched by UNINSTALL_REQUEST_CODE, and
 * tells the fragment to recheck the lock. The same fragment reference is used to hold back
 * navigation while the fragment's popup is showing.
 */
package com.pelvifen.features.configuration

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.anr_watchdog.ANR
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.services.ServiceManager
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.base.feature.BaseConstants
import com.pelvifen.features.login.LoginActivity
import com.pelvifen.features.menu.cacheinformation.CacheManager

class ConfigurationActivity : BaseActivity() {

    /**
     * Taken from PelvifenStatics in onCreate and handed to the fragment.
     */
    private var dba: DatabaseAccess? = null
    /**
     * alarm and pIntent are assigned only when a ServiceManager alarm already existed at creation.
     */
    private var alarm: AlarmManager? = null
    private var pIntent: PendingIntent? = null
    /**
     * Links the uninstall request in onClickUninstallLock to its result in onActivityResult.
     */
    private val UNINSTALL_REQUEST_CODE = 1
    private val TAG = "ConfigurationActivity"
    /**
     * Kept so back presses and activity results can reach the fragment after it is installed.
     */
    private var frag: ConfigurationFragment? = null

    /**
     * Back is refused with a toast asking the user to wait for the update to finish, but only
     * while the fragment's popup is showing. With no fragment or no popup, default back behaviour
     * runs.
     */
    override fun onBackPressed() {
        if (frag != null) {
            if (frag!!.popup != null) {
                if (frag!!.popup.isShowing) {
                    Toast.makeText(this, "Aguarde o termino da atualização", Toast.LENGTH_LONG).show()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuration)
        dba = PelvifenStatics.databaseAccess
        enableAppLock()
        disableAppLock()
        val anr = ANR()
        anr.setThrowException(false)
        val SERVICE_METHOD =
            Intent(this@ConfigurationActivity, ServiceManager::class.java)
        // Cancel the service alarm only if it is already scheduled
        if (PendingIntent.getService(this@ConfigurationActivity, 0, SERVICE_METHOD,
                PendingIntent.FLAG_NO_CREATE) != null) {
            this.alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Flags 0 returns the same PendingIntent the FLAG_NO_CREATE check found, so the alarm
            // cancel targets the scheduled one.
            this.pIntent = PendingIntent.getService(this@ConfigurationActivity, 0, SERVICE_METHOD, 0)
            alarm!!.cancel(pIntent)
            if (pIntent != null) {
                // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return
                // null, so the next creation skips this block.
                pIntent!!.cancel()
            }
        }
        val actionBarTop =
            findViewById(R.id.actionbar_activity_config) as ActionBar
        actionBarTop.setBackground(ContextCompat.getColor(this, R.color.background_gray))
        val onClickListener = View.OnClickListener {
            finish()
        }
        actionBarTop.enableBackButton(onClickListener, ColorManager.getColor2(getApplicationContext()))
        val wifiManager =
            getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The fragment receives this activity, the database access and the Wi-Fi manager.
        frag = ConfigurationFragment.newInstance(this@ConfigurationActivity,
            dba,
            wifiManager)
        if (frag != null) {
            frag!!.setDeleteAppLockListener(object : ConfigurationFragment.ConfigurationScreenFragmentListener{
                override fun onDelete() {
                    this@ConfigurationActivity.onClickUninstallLock()
                }

                override fun onClickInstallKeyboard() {
                    // Does nothing if the keyboard is already enabled. If it is listed but
                    // disabled, the user is asked to enable it; otherwise the user is asked to
                    // install it.
                    if (!this@ConfigurationActivity.isPelvifenKeyboardEnabled) {
                        if (this@ConfigurationActivity.isPelvifenInInputMethodList) {
                            this@ConfigurationActivity.requestEnablePelvifenKeyboard()
                        } else {
                            this@ConfigurationActivity.requestInstallPelvifenKeyboard()
                        }
                    }
                }

                // Clears the cache and resets Configs, then schedules LoginActivity and ends the
                // process, so the app comes back from the login screen.
                override fun restartApp() {
                    CacheManager.clearCache()
                    Configs.restartVariables()
                    val mStartActivity = Intent(
                        this@ConfigurationActivity,
                        LoginActivity::class.java
                    )
                    // Request code for the restart PendingIntent. FLAG_CANCEL_CURRENT replaces any
                    // earlier one with this code and intent.
                    val `mPendingIntentId` = 123456
                    val mPendingIntent =
                        PendingIntent.getActivity(
                            this@ConfigurationActivity,
                            `mPendingIntentId`,
                            mStartActivity,
                            PendingIntent.FLAG_CANCEL_CURRENT
                        )
                    val mgr = this@ConfigurationActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The alarm fires 100 ms after now on the wall clock; System.exit must come
                    // after scheduling, or nothing would relaunch the app.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)
                    System.exit(0)
                }

            })
        }
        replaceFragment(frag, false, R.id.lt_configuration_holder)
    }

    fun onClickUninstallLock() {
        // EXTRA_RETURN_RESULT makes the system uninstaller report success or failure back through
        // onActivityResult.
        val packageURI = Uri.parse("package:" + BaseConstants.PACKAGE_APP_LOCK)
        val uninstallIntent =
            Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI)
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        activity.startActivityForResult(uninstallIntent,
            UNINSTALL_REQUEST_CODE)
    }

    /**
     * The non-null assertion throws if fragment is null. With backStack false, every back-stack
     * entry is popped first, so the new fragment becomes the root and back leaves the activity.
     */
    private fun replaceFragment(fragment: Fragment?, backStack: Boolean, idLayout: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit, in that order.
        transaction.setCustomAnimations(R.anim.slide_in_right_fragment,
            R.anim.slide_out_left_fragment, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        transaction.replace(idLayout, fragment!!)
        if (backStack) {
            transaction.addToBackStack(null)
        } else {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UNINSTALL_REQUEST_CODE) {
            // Only a confirmed uninstall makes the fragment reread the lock version and check
            // whether the lock package needs installing.
            if (resultCode == RESULT_OK) {
                frag!!.configureVersionAppLock()
                frag!!.verifyPackageLockToInstall()
            }
        }
    }
}
