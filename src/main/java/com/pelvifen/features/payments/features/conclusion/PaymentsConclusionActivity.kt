/*
 * Shows the screen that ends a payment flow. onCreate inflates the binding, reads a message and an
 * image URL from the configs database, and styles the top bar. It shows the message and loads the
 * image with Picasso only when they are non-empty, and its button opens HomeActivity. All work
 * happens once in onCreate, and the activity keeps no state of its own.
 */
package com.pelvifen.features.payments.features.conclusion

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.databinding.ActivityPaymentsConclusionBinding
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.home.HomeActivity
import com.squareup.picasso.Picasso

class PaymentsConclusionActivity() : BaseActivity() {

    //region LazyVariables
    private val binding by lazy { ActivityPaymentsConclusionBinding.inflate(layoutInflater) }
    //endregion

    //region Override Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lazy binding is inflated on first access here, and it must be set as content before
        // the views below are filled.
        setContentView(binding.root)

        val db = PelvifenStatics.databaseAccess
        val conclusionMessage = Configs.getConclusionMessage(db!!)
        // This reuses the same database reference that the message lookup above already read.
        val conclusionImageUrl = Configs.getConclusionImageUrl(db)

        binding.run {

            // setup top bar
            actionbarActivityPaymentsConclusion.run {
                setBackground(ContextCompat.getColor(this@PaymentsConclusionActivity, R.color.background_gray))
                // The back button only finishes this activity, and its tint comes from
                // ColorManager.getColor2.
                enableBackButton(
                    { finish() },
                    ColorManager.getColor2(this@PaymentsConclusionActivity)
                )
            }

            // When a value is empty, the layout's own default text or image stays in place.
            if (conclusionMessage?.isNotEmpty()!!)
                paymentsConclusionMessage.text = conclusionMessage
            if (conclusionImageUrl?.isNotEmpty()!!)
                Picasso.get().load(conclusionImageUrl).into(paymentsConclusionImage)

            // HomeActivity is started without finishing this activity, so with no intent flags
            // this screen stays on the back stack.
            paymentsConclusionButton.setOnClickListener {
                startActivity(
                    Intent(
                        this@PaymentsConclusionActivity,
                        HomeActivity::class.java
                    )
                )
            }
        }

    }
    //endregion

}
