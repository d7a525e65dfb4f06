package app.intro;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.intro.IntroVPFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Supplies the intro pager with exactly three pages, indexed 0 to 2. IntroPagerClickListener
 * treats index 2 as the last page, so adding or removing a page means changing its branches too.
 */
public final class IntroPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<IntroVPFragment> fragments;

    public IntroPagerAdapter(FragmentActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each page takes an image resource followed by a title string and a body string, in that
        // order.
        IntroVPFragment[] pages = new IntroVPFragment[3];

        String levelTitle = activity.getString(R.string.intro_title_level);
        Intrinsics.checkNotNullExpressionValue(levelTitle, "getString(...)");
        String levelText = activity.getString(R.string.intro_text_level);
        Intrinsics.checkNotNullExpressionValue(levelText, "getString(...)");
        pages[0] = IntroVPFragment.newInstance(R.drawable.intro_image_1, levelTitle, levelText);
        String toolsTitle = activity.getString(R.string.intro_title_tools);
        Intrinsics.checkNotNullExpressionValue(toolsTitle, "getString(...)");
        String toolsText = activity.getString(R.string.intro_text_tools);
        Intrinsics.checkNotNullExpressionValue(toolsText, "getString(...)");
        pages[1] = IntroVPFragment.newInstance(R.drawable.intro_image_2, toolsTitle, toolsText);
        String startTitle = activity.getString(R.string.intro_title_start);
        Intrinsics.checkNotNullExpressionValue(startTitle, "getString(...)");
        String startText = activity.getString(R.string.intro_text_start);
        Intrinsics.checkNotNullExpressionValue(startText, "getString(...)");
        pages[2] = IntroVPFragment.newInstance(R.drawable.intro_image_3, startTitle, startText);

        // getItemCount reads this list's size, so the pager always shows as many pages as are
        // built here.
        this.fragments = new ArrayList<>(Arrays.asList(pages));
    }

    @Override
    public final Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
