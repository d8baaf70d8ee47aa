/*
 * Inflates the providers screen, a FrameLayout that holds a provider list and an embedded
 * empty-state block, and returns both as typed fields. The empty-state view is found first and
 * handed to NoContentBinding.bind, which checks its own children. Only after that is the provider
 * RecyclerView looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;

public final class ProvidersFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoContentBinding noContent;

  @NonNull
  public final RecyclerView providersRecycler;

  public ProvidersFragmentBinding(@NonNull FrameLayout rootView, @NonNull NoContentBinding noContent,
      @NonNull RecyclerView providersRecycler) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.providersRecycler = providersRecycler;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvidersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      SlidingPaneLayout parent) {
    View rootView = inflater.inflate(R.layout.fragment_providers_recycler, parent, false);
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.noContentView;
      // The included view is fetched untyped because it goes to NoContentBinding.bind rather than
      // being cast here.
      View noContentView = ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }
      // If any empty-state child is missing, bind throws its own exception naming that child, and
      // the providers_recycler check is never reached.
      NoContentBinding binding_noContent = NoContentBinding.bind(noContentView);

      id = R.id.providers_recycler;
      RecyclerView providersRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (providersRecycler == null) {
        break missingId;
      }

      // This cast needs a FrameLayout root, while the SlidingPaneLayout parent only supplied
      // layout params during inflation.
      return new ProvidersFragmentBinding((FrameLayout) rootView, binding_noContent,
          providersRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
