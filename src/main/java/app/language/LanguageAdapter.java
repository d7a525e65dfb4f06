/*
 * Shows language choices in a RecyclerView list. onCreateViewHolder inflates a row and collects
 * its four required views into a ModeBinding. onBindViewHolder paints each row from its
 * LanguageItem and attaches a LanguageItemClickListener. The adapter and its listeners share
 * selectedPosition: binding sets it for a selected item and clicks move it. onLanguageSelected
 * receives the item a user taps.
 */
package app.language;


import androidx.recyclerview.widget.ListAdapter;

import app.ui.binding.ModeBinding;
import app.callbacks.DispatchLambda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;

import kotlin.jvm.functions.Function1;

public final class LanguageAdapter extends ListAdapter<LanguageItem, LanguageViewHolder> {
    public final Context context;
    /**
     * LanguageItemClickListener calls this with the tapped LanguageItem before that row is
     * rebound.
     */
    public final Function1 onLanguageSelected;
    /**
     * -1 means no row is selected. onBindViewHolder() sets this when it binds a selected item, so a preselected
     * language is known before any click.
     */
    public int selectedPosition;

    public LanguageAdapter(Context context, DispatchLambda dispatchLambda) {
        // The list differ runs on a shared background executor and compares items by LanguageDiffCallback.
        super(new LanguageDiffCallback());
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onLanguageSelected = dispatchLambda;
        this.selectedPosition = -1;
    }

    @Override
    public final void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        // The item is read from the current list at bind time. The listener captures this position and
        // item, so both go stale if the list changes without a rebind.
        LanguageItem languageItem = getItem(position);
        Intrinsics.checkNotNull(languageItem);
        ModeBinding modeBinding = viewHolder.binding;
        ((ShapeableImageView) modeBinding.second).setImageResource(languageItem.langIcon);
        MaterialTextView nameText = (MaterialTextView) modeBinding.third;
        nameText.setText(languageItem.langName);
        boolean selected = languageItem.isSelected;
        LanguageAdapter languageAdapter = viewHolder.adapter;
        View checkImage = modeBinding.first;
        View cardView = modeBinding.fourth;
        // Both branches set the check image, card tint and text color, so a recycled row that was
        // selected is reset when it is rebound with an unselected item; the else branch leaves
        // selectedPosition as it is.
        if (selected) {
            ((ShapeableImageView) checkImage).setImageResource(R.drawable.circle_outline_selected);
            cardView.setBackgroundTintList(languageAdapter.context.getColorStateList(R.color.selected_item));
            nameText.setTextColor(languageAdapter.context.getColor(R.color.change_lang_selected_text));
            languageAdapter.selectedPosition = position;
        } else {
            ((ShapeableImageView) checkImage).setImageResource(R.drawable.circle_outline);
            cardView.setBackgroundTintList(null);
            nameText.setTextColor(languageAdapter.context.getColor(R.color.change_lang_text_color));
        }
        // A new listener is attached at each bind and replaces the one left from the row's earlier
        // item.
        cardView.setOnClickListener(new LanguageItemClickListener(languageAdapter, position, languageItem));
    }

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_lang_selection, parent, false);
        // missingId is advanced just before each lookup, so on failure it names the first view not
        // found; for example, if imgFlag is absent, the thrown message names imgFlag rather than
        // imgCheck.
        int missingId = R.id.imgCheck;
        ShapeableImageView checkImage = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.imgCheck);
        if (checkImage != null) {
            missingId = R.id.imgFlag;
            ShapeableImageView flagImage = (ShapeableImageView) ViewBindings.findChildViewById(itemView, R.id.imgFlag);
            if (flagImage != null) {
                missingId = R.id.tvLanguageName;
                MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(itemView, R.id.tvLanguageName);
                if (nameText != null) {
                    missingId = R.id.viewCard;
                    View cardView = ViewBindings.findChildViewById(itemView, R.id.viewCard);
                    if (cardView != null) {
                        // Reached only when all four views exist; the root is cast to
                        // ConstraintLayout, so any other root type throws ClassCastException.
                        return new LanguageViewHolder(this, new ModeBinding((ConstraintLayout) itemView, checkImage, flagImage, nameText, cardView, 1));
                    }
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
