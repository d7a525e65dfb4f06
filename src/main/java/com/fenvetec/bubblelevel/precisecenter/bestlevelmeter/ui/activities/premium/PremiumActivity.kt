/*
 * Shows a subscription offer with weekly, monthly and yearly plans, prices read from a preference
 * store, and a legal notice whose terms and privacy labels open links. Tapping a plan card
 * highlights it and stores its product id in selectedPlan. The continue button hands that id to
 * BillingManager unless the plan's in-progress flag in AppController is set or there is no
 * network. Back and the start button go through openScreenFromIntent, which maps the "Screen"
 * extra to a next activity, writes shared navigation state, starts it and finishes. Lifecycle
 * callbacks also rewrite AdConfigHolder.currentScreen and ScreenState.fromPremium.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.premium

import app.ads.ActionSpan
import app.ads.AdController
import app.ads.PreferenceStore

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import billing.BillingListener

import com.brilaro.adssdk.advert.ItemAnalytics
import com.brilaro.adssdk.billing.BillingManager
import app.premium.ui.PremiumUnitLambda
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.isNetworkAvailable
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.AngleMeterActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.LuxActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.MainActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.RoomTemperatureActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.bubble.BubbleActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.clino_meter.ClinoMeterActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.DistanceMeterMainActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.distance_meter.HorizontalDistanceMeterActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.language.LanguageActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.pendulum.PendulumActivity
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerActivity

import common.ScreenState

import tracking.AdConfigHolder

import state.SessionState

import util.ViewHelpers

import databinding.ActivityPremiumBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumActivity : AppCompatActivity(), BillingListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * in onCreate and the listeners sees the same views.
     */
    val binding by lazy { ActivityPremiumBinding.inflate(layoutInflater) }
    /**
     * Source of the price strings read in onCreate under the keys weeklyPrice, monthlyPrice,
     * yearlyPrice, currencySign, actualPrice and discount.
     */
    val priceConfig by lazy { PreferenceStore(this) }

    /**
     * Created in onCreate; the purchase coroutine reaches it only through ?.let.
     */
    private var billingManager: BillingManager? = null
    /**
     * These ids are both the product list given to BillingManager and the values selectedPlan may
     * hold, so the purchase branch can match on them.
     */
    @JvmField val weeklyProductId = "weekly"
    @JvmField val monthlyProductId = "monthly"
    @JvmField val yearlyProductId = "yearly"
    /**
     * Both branches of onCreate call selectPlan before any click listener is set, so this default
     * is replaced before the user can buy.
     */
    @JvmField var selectedPlan = weeklyProductId
    /**
     * Holds the last purchase coroutine; each continue click cancels it before launching a new
     * one, so only the latest click goes on.
     */
    private var purchaseJob: Job? = null
    private var ratioSmall: Float? = null
    private var ratioMedium: Float? = null
    private var ratioLarge: Float? = null
    private var ratioFull: Float? = null
    private var previousPlan: String? = null

    // 0 = monthly, 1 = weekly, 2 = yearly
    private fun selectPlan(plan: Int) {
        // Each branch gives the tapped card the gold outline, resets the other two to white and
        // stores that plan's id; a value outside 0..2 changes neither backgrounds nor
        // selectedPlan.
        binding.apply {
            when (plan) {
                0 -> {
                    selectPlan(monthlyPlan, weeklyPlan, yearlyPlan)
                    selectedPlan = monthlyProductId
                }
                1 -> {
                    selectPlan(weeklyPlan, monthlyPlan, yearlyPlan)
                    selectedPlan = weeklyProductId
                }
                2 -> {
                    selectPlan(yearlyPlan, weeklyPlan, monthlyPlan)
                    selectedPlan = yearlyProductId
                }
                else -> return
            }
        }
    }

    /**
     * The first view gets the gold outline and every view in the vararg list gets the white one,
     * so each call leaves exactly one card highlighted.
     */
    private fun selectPlan(selectedPlanView: View, vararg otherPlanViews: View) {
        selectedPlanView.background = ResourcesCompat.getDrawable(resources, R.drawable.drawable_gold_outline, null)
        otherPlanViews.forEach {
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.drawable_white_outline, null)
        }

    }

    /**
     * The privacy and terms labels are format arguments here, and onCreate later searches the
     * result for those same label strings to place the link spans.
     */
    private fun getLegalText(): String {
        return getString(
            R.string.continuing_you_agree_that_we_have_read_and_understand,
            getString(R.string.privacy_policy),
            getString(R.string.terms_of_service),
        )
    }

    /**
     * Picks the next screen from the "Screen" extra with contains checks in order, so the first
     * matching branch wins: a value such as "MainToLux" holds both "Lux" and "Main" and opens
     * LuxActivity.
     */
    fun openScreenFromIntent() {
        // Opened without a "Screen" extra (exit screen, main menu), back and the start button only
        // close, as a bought plan does (ActionRunnable), instead of crashing below.
        if (getIntent().getStringExtra("Screen") == null) {
            finish()
            return
        }
        // The null case returned above, so the !! holds here.
        val screen = getIntent().getStringExtra("Screen")!!
        val intent = when {
            screen.contains("BubbleLevel") -> {
                AdConfigHolder.currentScreen = "MainToBubble"
                ScreenState.fromPremium = true
                // BubbleLevel, SpiritLevel and TableBalance all open BubbleActivity and differ
                // only in the "bubble" extra: "1", "3" and "2".
                Intent(this, BubbleActivity::class.java).apply {
                    putExtra("bubble", "1")
                }
            }

            screen.contains("RulerLevel") -> {
                AdConfigHolder.currentScreen = "MainToRuler"
                ScreenState.fromPremium = true
                Intent(this, RulerActivity::class.java)
            }

            screen.contains("AngleMeter") -> {
                // AngleMeter, Pendulum and Lux open their activity without touching AdConfigHolder
                // or ScreenState.
                Intent(this, AngleMeterActivity::class.java)
            }

            screen.contains("Pendulum") -> {
                Intent(this, PendulumActivity::class.java)
            }

            screen.contains("SpiritLevel") -> {
                AdConfigHolder.currentScreen = "MainToSpirit"
                ScreenState.fromPremium = true
                Intent(this, BubbleActivity::class.java).apply {
                    putExtra("bubble", "3")
                }
            }

            screen.contains("TableBalance") -> {
                AdConfigHolder.currentScreen = "MainToTableBalance"
                ScreenState.fromPremium = true
                Intent(this, BubbleActivity::class.java).apply {
                    putExtra("bubble", "2")
                }
            }

            screen.contains("LaserLevel") -> {
                AdConfigHolder.currentScreen = "MainToLaser"
                ScreenState.fromPremium = true
                // SessionState.meterType is set while the intent is built, before startActivity
                // runs: 2 for LaserLevel here and 1 for ClinoMeter below, matching the "laser"
                // extra.
                Intent(this, ClinoMeterActivity::class.java).apply {
                    putExtra("laser", "2")
                    SessionState.meterType = 2
                }
            }

            screen.contains("ClinoMeter") -> {
                AdConfigHolder.currentScreen = "ClinoMeterActivity"
                ScreenState.fromPremium = true
                Intent(this, ClinoMeterActivity::class.java).apply {
                    putExtra("laser", "1")
                    SessionState.meterType = 1
                }
            }

            screen.contains("RoomTemp") -> {
                AdConfigHolder.currentScreen = "MainToRoomTemp"
                ScreenState.fromPremium = true
                Intent(this, RoomTemperatureActivity::class.java)
            }

            screen.contains("Length") -> {
                AdConfigHolder.currentScreen = "MainToLength"
                ScreenState.fromPremium = true
                Intent(this, DistanceMeterMainActivity::class.java).apply {
                    putExtra("activityCheck", "Length Activity")
                }
            }

            screen.contains("Horizontal") -> {
                AdConfigHolder.currentScreen = "MainToHorizontal"
                ScreenState.fromPremium = true
                Intent(this, HorizontalDistanceMeterActivity::class.java)
            }

            screen.contains("Lux") -> {
                Intent(this, LuxActivity::class.java)
            }
            screen.contains("Main") -> {
                // The Main and Language branches log an analytics event; Language also sets
                // AdController.navigateAfterLanguage before opening.
                ItemAnalytics.logItemEvent("new_user_move_pro_to_main","new_user_move_pro_to_main")
                Intent(this, MainActivity::class.java)
            }

            screen.contains("Language") -> {
                ItemAnalytics.logItemEvent("old_user_move_pro_to_language","old_user_move_pro_to_language")
                AdController.navigateAfterLanguage = true
                Intent(this, LanguageActivity::class.java)
            }

            else -> {
                // A value no branch recognises just closes this screen without starting anything.
                finish()
                return
            }
        }

            // Finishing after the start removes this screen from the back stack, so back from the
            // next screen does not return here.
            startActivity(intent)
            finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ItemAnalytics.logItemEvent("premium_on_create","premium_on_create")

        // Back is routed through openScreenFromIntent instead of the default finish, so the user
        // still reaches the requested screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openScreenFromIntent()
            }
        })

        // In this branch the start button stays hidden behind the loader for 3000 ms; the
        // coroutine is in lifecycleScope, so it ends with the activity.
        if(AdController.showPremiumLoader){
            lifecycleScope.launch {
                binding.startButton.isInvisible = true
                binding.loader.isVisible = true
                delay(3000)
                binding.startButton.isVisible = true
                binding.loader.isInvisible = true
            }

            // The flag is still true here because it is cleared only on the next line, so this
            // branch selects weekly (1).
            if (AdController.showPremiumLoader) {
                selectPlan(1)
            } else {
                selectPlan(0)
            }
            // Clearing the flag makes the next opening take the trial branch unless something sets
            // it again.
            AdController.showPremiumLoader = false
            binding.priceContainer.isVisible = true
            binding.trialContainer.isGone = true

        }
        else{
            // Without the loader flag the trial container is shown instead of the prices, and
            // monthly (0) is preselected.
            binding.apply {
                startButton.isVisible = true
                priceContainer.isGone=true
                trialContainer.isVisible = true

            }
            selectPlan(0)
        }
        // onStart writes these two values again on every start, and onDestroy changes them.
        AdConfigHolder.currentScreen = "Premium Fragment"
        ScreenState.fromPremium = false

        // The second list names the three subscription ids; this activity is passed as the
        // BillingListener.
        billingManager = BillingManager(this, arrayListOf<String>(),
            arrayListOf(weeklyProductId, monthlyProductId, yearlyProductId),this)

        binding.apply {

            tvWeeklyPrice.text = priceConfig.getString("weeklyPrice").toString()
            // The old weekly price shows the same stored weeklyPrice string as the current one.
            tvOldWeeklyPrice.text = priceConfig.getString("weeklyPrice").toString()
            tvMonthlyPrice.text = priceConfig.getString("monthlyPrice").toString()
            tvYearlyPrice.text = priceConfig.getString("yearlyPrice").toString()

            // Currency sign and actual price are joined with no separator, e.g. "$" and "9.99"
            // give "$9.99", then struck through below.
            tvOldPrice.text = "${priceConfig.getString("currencySign")}${priceConfig.getString("actualPrice")}"

            // The stored discount number gets a percent sign appended, e.g. "40" shows as the
            // suffix label followed by "40%".
            tvDiscount.text = getString(R.string.discount_with_suffix) +
                priceConfig.getString("discount") + "%"

            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            startButton.setOnClickListener { openScreenFromIntent() }

            tvContinuing.text = getLegalText()
            val legalPlainText = getLegalText()

            // actions corresponding to spans
            val spanActions = mapOf(
                getString(R.string.terms_of_service) to {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_of_service_link))))
                },
                getString(R.string.privacy_policy) to {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))))
                }
            )

            val legalSpannable = SpannableString(legalPlainText)
            for ((key, action) in spanActions) {
                // indexOf takes the first occurrence: a label starting at 40 with 14 characters
                // gets a span over 40..54; a label absent from the text gives -1 and is skipped,
                // leaving plain text.
                val start = legalPlainText.indexOf(key)
                if (start != -1) {
                    val end = key.length + start
                    legalSpannable.setSpan(ActionSpan(action), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            tvContinuing.text = legalSpannable
            // LinkMovementMethod routes taps in the text to the spans; without it the labels would
            // not open their links.
            tvContinuing.movementMethod = LinkMovementMethod.getInstance()

            weeklyPlan.setOnClickListener { selectPlan(1) }

            monthlyPlan.setOnClickListener { selectPlan(0) }

            yearlyPlan.setOnClickListener { selectPlan(2) }

            // Each click starts a coroutine on the main thread; that coroutine first checks the
            // chosen plan's in-progress flag, then the network, and only then starts the
            // subscription.
            ViewHelpers.setSingleClickListener(btnContinue) {
                purchaseJob?.cancel()
                purchaseJob = CoroutineScope(Dispatchers.Main).launch {
                    // Maps the chosen id to its AppController in-progress flag and the id to buy;
                    // any other value falls back to weekly.
                    val (loaderState, yearly) = when (selectedPlan) {
                        weeklyProductId -> AppController.weeklyInProgress to weeklyProductId
                        monthlyProductId -> AppController.monthlyInProgress to monthlyProductId
                        yearlyProductId -> AppController.yearlyInProgress to yearlyProductId
                        else -> AppController.weeklyInProgress to weeklyProductId
                    }
                    // A flag that is already set means that plan's purchase is still running, so
                    // the click only shows a wait toast.
                    if (loaderState) {
                        ViewHelpers.showToast(this@PremiumActivity, getString(R.string.processing_please_wait))
                        return@launch
                    }
                    if (isNetworkAvailable()) {
                        billingManager?.let { BillingManager.launchSubscription(it, yearly, PremiumUnitLambda()) }
                    }
                    else{
                        ViewHelpers.showToast(this@PremiumActivity, getString(R.string.no_internet_connection))
                    }

                }
            }

            // Closing with this button skips openScreenFromIntent, so no next screen is opened.
            ivClose.setOnClickListener { finish() }
        }
    }
    override fun onDestroy() {
        // These values are set before super.onDestroy and stay set after this screen is gone.
        AdConfigHolder.currentScreen = "PurchaseActivity"
        ScreenState.fromPremium = true
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a link or the billing flow, so the shared
        // state marks this screen again.
        AdConfigHolder.currentScreen = "Premium Screen"
        ScreenState.fromPremium = false
    }
}
