/*
 * Binds the provider login form inside a ScrollView. It exposes the submit button, the name,
 * server, user name and password fields, and the password visibility icon. Both inflate overloads
 * delegate to bind, which requires seven IDs under the root in a fixed order and keeps six of
 * them. The first ID found absent is reported by name and stops the search.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class ProviderFormLoginBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText fileName;

  /**
   * Bound from R.id.filePassword; passwordToggle is a separate ImageView, and this class attaches
   * no listener to either.
   */
  @NonNull
  public final EditText filePassword;

  @NonNull
  public final EditText fileServer;

  @NonNull
  public final EditText fileUserName;

  @NonNull
  public final ImageView passwordToggle;

  public ProviderFormLoginBinding(@NonNull ScrollView rootView,
      @NonNull Button button,
      @NonNull EditText fileName,
      @NonNull EditText filePassword,
      @NonNull EditText fileServer,
      @NonNull EditText fileUserName,
      @NonNull ImageView passwordToggle) {
    this.rootView = rootView;
    this.button = button;
    this.fileName = fileName;
    this.filePassword = filePassword;
    this.fileServer = fileServer;
    this.fileUserName = fileUserName;
    this.passwordToggle = passwordToggle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderFormLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderFormLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the layout's root is returned for bind. Attaching follows only if
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_fragment_provider_form_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static ProviderFormLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching. If R.id.fileServer is absent, for example,
    // button, fileName and filePassword are found and the exception names fileServer.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fileName;
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.filePassword;
      EditText filePassword = ViewBindings.findChildViewById(rootView, id);
      if (filePassword == null) {
        break missingId;
      }

      id = R.id.fileServer;
      EditText fileServer = ViewBindings.findChildViewById(rootView, id);
      if (fileServer == null) {
        break missingId;
      }

      id = R.id.fileUserName;
      EditText fileUserName = ViewBindings.findChildViewById(rootView, id);
      if (fileUserName == null) {
        break missingId;
      }

      // loginForm must be present or binding fails, though no field keeps it.
      id = R.id.loginForm;
      LinearLayout loginFormView = ViewBindings.findChildViewById(rootView, id);
      if (loginFormView == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ScrollView for the cast.
      return new ProviderFormLoginBinding((ScrollView) rootView, button, fileName, filePassword, fileServer, fileUserName, passwordToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
