package app.language;

import androidx.viewbinding.ViewBindings;

import D0.K_2;
import D0.M_2;
import D0.V_2;
import D0.c_2;
import D0.g_2;
import D0.j_2;
import D0.u0_2;

import app.ui.binding.ModeBinding;
import app.callbacks.DispatchLambda;
import app.outline.AppPrefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import java.util.concurrent.Executors;

import app.ui.callbacks.l_2;

public final class LanguageAdapter extends V_2 {
    public final Context context;
    public final g_2 differ;
    public final l_2 onLanguageSelected;
    /**
     * -1 means no row is selected. e() sets this when it binds a selected item, so a preselected
     * language is known before any click.
     */
    public int selectedPosition;

    public LanguageAdapter(Context context, DispatchLambda dispatchLambda) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onLanguageSelected = dispatchLambda;
        this.selectedPosition = -1;
        Object differShared = g_2.h;
        // Shared background executor for list diffing, created once on first use.
        c_2 configBuilder = new c_2();
        if (configBuilder.a == null) {
            // The static two-thread pool is created at most once under the lock and is reused by
            // every later adapter.
            synchronized (c_2.b) {
                if (c_2.c == null) {
                    c_2.c = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.a = c_2.c;
        }
        this.differ = new g_2(new M_2(this), new j_2(configBuilder.a, new AppPrefs()));
        this.differ.d.add(new K_2(this));
    }

    @Override
    public final int a() {
        // Counts and positions always refer to differ.f, which the click listener also indexes.
        return this.differ.f.size();
    }

    @Override
    public final void e(u0_2 viewHolder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        // The item is read from differ.f at bind time. The listener captures this position and
        // item, so both go stale if the list changes without a rebind.
        LanguageItem languageItem = (LanguageItem) this.differ.f.get(position);
        Intrinsics.checkNotNull(languageItem);
        LanguageItem languageItem2 = languageItem;
        ModeBinding modeBinding = languageViewHolder.binding;
        ((ShapeableImageView) modeBinding.second).setImageResource(languageItem2.langIcon);
        MaterialTextView materialTextView = (MaterialTextView) modeBinding.third;
        materialTextView.setText(languageItem2.langName);
        boolean selected = languageItem2.isSelected;
        LanguageAdapter languageAdapter = languageViewHolder.adapter;
        View view = modeBinding.first;
        View cardView = modeBinding.fourth;
        if (selected) {
            ((ShapeableImageView) view).setImageResource(R.drawable.circle_outline_selected);
            cardView.setBackgroundTintList(languageAdapter.context.getColorStateList(R.color.selected_item));
            materialTextView.setTextColor(languageAdapter.context.getColor(R.color.change_lang_selected_text));
            languageAdapter.selectedPosition = position;
        } else {
            ((ShapeableImageView) view).setImageResource(R.drawable.circle_outline);
            cardView.setBackgroundTintList(null);
            materialTextView.setTextColor(languageAdapter.context.getColor(R.color.change_lang_text_color));
        }
        // A new listener is set on each bind so it captures the current position and item.
        cardView.setOnClickListener(new LanguageItemClickListener(languageAdapter, position, languageItem2));
    }

    @Override
    public final u0_2 f(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_lang_selection, parent, false);
        // missingId follows the lookup in progress, so the exception names the first absent view.
        int missingId = R.id.imgCheck;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.imgCheck);
        if (shapeableImageView != null) {
            missingId = R.id.imgFlag;
            ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.imgFlag);
            if (shapeableImageView2 != null) {
                missingId = R.id.tvLanguageName;
                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(itemView, R.id.tvLanguageName);
                if (materialTextView != null) {
                    missingId = R.id.viewCard;
                    View cardView = ViewBindings.findChildViewById(itemView, R.id.viewCard);
                    if (cardView != null) {
                        return new LanguageViewHolder(this, new ModeBinding((ConstraintLayout) itemView, shapeableImageView, shapeableImageView2, materialTextView, cardView, 1));
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
