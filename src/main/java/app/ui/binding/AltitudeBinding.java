package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import binding.BindingHolder;

/**
 * Binding of the name-input dialog (a card with a cancel button, a save button and a text field),
 * used by the altitude screen (names root/button/button1/editText) and the ruler screen (names
 * card/cancelButton/saveButton/input): both field sets hold the same views.
 */
public final class AltitudeBinding implements BindingHolder {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText input;

  public AltitudeBinding(@NonNull MaterialCardView root, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText input, int variant) {
    this.root = root;
    this.button = cancelButton;
    this.button1 = saveButton;
    this.editText = input;
    this.card = root;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.input = input;
  }
}
