/*
 * Shows the closing screen of client identification with a ten-second countdown. When the
 * countdown ends it clears the session's client tab and name and sends the activity to the splash
 * screen. A background thread ticks once per second and posts counter updates to the UI thread. A
 * main-thread Handler schedules the return to splash. Both are kept in fields so the new-order
 * button and onDestroyView can cancel them, and tapping new order opens MenuActivity instead.
 */
package com.pelvifen.features.clientidentification

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvifen.core.configs.Configs
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.databinding.FragmentClientIdentificationConclusionBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.menu.MenuActivity

class ClientIdentificationConclusionFragment: Fragment() {

    private lateinit var binding: FragmentClientIdentificationConclusionBinding
    /**
     * Kept so onDestroyView can drop the pending splash callback; it stays null until
     * setupBehaviours runs.
     */
    private var handler: Handler? = null
    private var counterThread: Thread? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentClientIdentificationConclusionBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupBehaviours()
    }

    private fun setupBehaviours() {
        // Created during onViewCreated on the main thread, so it uses the main looper and the
        // delayed splash call runs on the UI thread.
        val h = Handler()
        handler = h
        binding.clientIdentificationResultNewOrder.setOnClickListener {
            (activity as BaseActivity).sessionPreferences?.clientTab = ""
            (activity as BaseActivity).sessionPreferences?.clientName = ""
            // Cancelling before starting the menu stops the ten-second callback from also sending
            // the activity to splash.
            h.removeCallbacksAndMessages(null)
            counterThread?.interrupt()
            val intent = Intent(activity, MenuActivity::class.java)
            intent.putExtra("menuName", "Name")
            intent.putExtra("tipoCardapio", 1)
            startActivity(intent)
        }
        // Counts down the seconds shown before returning to the splash screen
        var cont = 10
        // Each tick sleeps first, so the label shows 10s after one second and reaches 1s at about
        // ten seconds. cont is decremented only inside the posted runnable.
        val t: Thread = object : Thread() {
            override fun run() {
                try {
                    // An interrupt during sleep throws InterruptedException, which the empty catch
                    // swallows, so the loop just ends.
                    while (!isInterrupted) {
                        sleep(1000)
                        activity?.runOnUiThread { updateCounter(cont--) }
                    }
                } catch (e: InterruptedException) {
                }
            }
        }
        t.start()
        counterThread = t
        // Fires ten seconds after setup, matching the countdown length. It stops the ticking
        // thread, clears the stored client tab and name, then leaves for the splash screen.
        h.postDelayed({
            t.interrupt()
            (activity as BaseActivity).sessionPreferences?.clientTab = ""
            (activity as BaseActivity).sessionPreferences?.clientName = ""
            (activity as BaseActivity).goToSplash(activity)
        }, 10000)
    }

    private fun setupLayout() {
        val font = FontFactory.getInstance().getFont(
            activity,
            Configs.getMainFont((activity as ClientIdentificationActivity).databaseAccess)
        )

        binding.clientIdentificationResultTitle.typeface = font
        binding.clientIdentificationResultNewOrder.typeface = font
        binding.clientIdentificationResultBottomMessage.typeface = font
        binding.clientIdentificationResultBottomValue.typeface = font
    }

    override fun onDestroyView() {
        // Cancels the pending splash return and the ticking thread so neither acts after the view
        // and binding are gone.
        handler?.removeCallbacksAndMessages(null)
        counterThread?.interrupt()
        super.onDestroyView()
    }

    /**
     * Formats the remaining seconds with an s suffix, so 7 becomes 7s. It must run on the UI
     * thread, which is why the counter thread posts it through runOnUiThread.
     */
    fun updateCounter(cont: Int) {
        binding.clientIdentificationResultBottomValue.text = "${cont}s"
    }
}
