/*
 * Groups the four views of a name-input card into one object, so a screen can wire the cancel and
 * save buttons and read the text field through fixed names.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import binding.BindingHolder;

/**
 * Binding of the name-input dialog (a card with a cancel button, a save button and a text field),
 * used by the altitude screen and the ruler screen.
 */
public final class AltitudeBinding implements BindingHolder {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText input;

  public AltitudeBinding(@NonNull MaterialCardView card, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText input, int variant) {
    this.card = card;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.input = input;
  }
}
