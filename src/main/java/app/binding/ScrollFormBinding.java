/*
 * Holds a ScrollView form with two EditText inputs and a Button; with no inflate or bind here, the
 * caller passes the found views to the constructor and reads them back as fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public final class ScrollFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  public ScrollFormBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull EditText firstInput, @NonNull EditText secondInput) {
    this.rootView = rootView;
    this.button = button;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
