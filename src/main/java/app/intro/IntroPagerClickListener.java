package app.intro;

import app.ui.binding.DashboardBinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroScreens;

import config.AppConfig;

import app.ads.AdController;

import kotlin.jvm.functions.Function1;

public final class IntroPagerClickListener implements Function1 {
    public final int callbackId;
    public final IntroScreens screens;

    public IntroPagerClickListener(IntroScreens introScreens, int callbackId) {
        this.callbackId = callbackId;
        this.screens = introScreens;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        // callbackId 0 handles the skip button. Any other value handles the next / get-started
        // button.
        View view = (View) obj;
        switch (callbackId) {
            case 0: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Skip and the last-page button both call setCompleted("INTRO") and set introCompleted
                // before leaving, so either exit records the same state.
                AppConfig appConfig = screens.autoSlideTask;
                if (appConfig != null) {
                    appConfig.setCompleted("INTRO");
                }
                AdController.logTest("Premium screen hide");
                AdvertAnalytics.logFirebaseItemSelect("new_user_intro_skip_btn_pressed", "new_user_intro_skip_btn_pressed");
                AdController.introCompleted = true;
                screens.goToNextScreen();
                return unitValue;
            }
            default: {
                Intrinsics.checkNotNullParameter(screens, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                AdvertAnalytics.logFirebaseItemSelect("new_user_intro_next_btn_pressed", "new_user_intro_next_btn_pressed");
                DashboardBinding dashboardBinding = screens.binding;
                ViewPager2 viewPager;
                // currentItem stays null when there is no binding or no pager. In that case no
                // branch matches and the click does nothing.
                Integer currentItem = null;
                if (dashboardBinding != null && (viewPager = (ViewPager2) dashboardBinding.progressBar) != null) {
                    currentItem = Integer.valueOf(viewPager.getCurrentItem());
                }
                // Pages advance one at a time: 0 goes to 1 and 1 goes to 2. Only page 2 completes
                // the intro. These indices must match the page count in IntroPagerAdapter.
                if (currentItem == null || currentItem != 0) {
                    if (currentItem == null || currentItem != 1) {
                        // Last page: finish the intro
                        if (currentItem != null && currentItem == 2) {
                            DashboardBinding currentBinding = screens.binding;
                            ViewPager2 pager = currentBinding != null ? (ViewPager2) currentBinding.progressBar : null;
                            if (pager != null) {
                                // Sets page 3 before leaving for the next screen.
                                pager.setCurrentItem(3);
                            }
                            // introCompleted is set before goToNextScreen so the next screen sees
                            // the intro as done.
                            AdController.introCompleted = true;
                            AppConfig appConfig = screens.autoSlideTask;
                            if (appConfig != null) {
                                appConfig.setCompleted("INTRO");
                            }
                            AdvertAnalytics.logFirebaseItemSelect("new_user_intro_get_started_btn_pressed", "new_user_intro_get_started_btn_pressed");
                            screens.goToNextScreen();
                        }
                    } else {
                        DashboardBinding currentBinding = screens.binding;
                        ViewPager2 pager = currentBinding != null ? (ViewPager2) currentBinding.progressBar : null;
                        if (pager != null) {
                            pager.setCurrentItem(2);
                        }
                    }
                } else {
                    DashboardBinding currentBinding = screens.binding;
                    ViewPager2 pager = currentBinding != null ? (ViewPager2) currentBinding.progressBar : null;
                    if (pager != null) {
                        pager.setCurrentItem(1);
                    }
                }
                return unitValue;
            }
        }
    }
}
