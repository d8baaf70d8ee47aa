/*
 * Inflates or wraps the channel preview layout and exposes its views as typed final fields, so
 * callers reach the channel image, the current and next program rows and the progress view without
 * repeated lookups. Both inflate methods end in bind, which searches the root for nine IDs in a
 * fixed order. It builds the binding only once all nine are found. The first absent ID stops the
 * search and is reported by resource name. The root must be a LinearLayout because bind casts it,
 * and an instance holds nothing beyond the views captured at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.quaberio.iptvstreamerpro.R;
import params.com.stepprogressview.StepProgressView;

public final class ChannelPreviewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelImg;

  /**
   * Bound from R.id.currentProgram, while nextProgram below comes from R.id.next_program, so field
   * names and layout IDs do not follow one naming style.
   */
  @NonNull
  public final LinearLayout currentProgram;

  @NonNull
  public final LinearLayout nextProgram;

  @NonNull
  public final TextView nextProgramPeriod;

  @NonNull
  public final TextView nextProgramTitle;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final TextView programPeriod;

  /**
   * A StepProgressView from the params.com.stepprogressview package, looked up by
   * R.id.program_progress like the other fields.
   */
  @NonNull
  public final StepProgressView programProgress;

  @NonNull
  public final TextView programTitle;

  /**
   * Stores the views as given with no checks; bind is the path that confirms each one was found in
   * the layout.
   */
  public ChannelPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView channelImg,
      @NonNull LinearLayout currentProgram,
      @NonNull LinearLayout nextProgram,
      @NonNull TextView nextProgramPeriod,
      @NonNull TextView nextProgramTitle,
      @NonNull TextView programDescription,
      @NonNull TextView programPeriod,
      @NonNull StepProgressView programProgress,
      @NonNull TextView programTitle) {
    this.rootView = rootView;
    this.channelImg = channelImg;
    this.currentProgram = currentProgram;
    this.nextProgram = nextProgram;
    this.nextProgramPeriod = nextProgramPeriod;
    this.nextProgramTitle = nextProgramTitle;
    this.programDescription = programDescription;
    this.programPeriod = programPeriod;
    this.programProgress = programProgress;
    this.programTitle = programTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false, so the returned view is the layout's own root rather than the parent, which is
    // what bind must search and cast.
    View root = inflater.inflate(R.layout.tv_layout_preview_channel_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first required view that is missing is named in the NullPointerException.
   */
  @NonNull
  public static ChannelPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step records the ID before looking it up, so a break leaves id naming
    // the view that failed. For example, if R.id.program_period is absent, the first six lookups
    // succeed and id becomes R.id.program_period. The break then skips program_progress and
    // program_title, and the message ends with that ID's resource name.
    missingId: {
      id = R.id.channelImg;
      ImageView channelImg = ViewBindings.findChildViewById(rootView, id);
      if (channelImg == null) {
        break missingId;
      }

      id = R.id.currentProgram;
      LinearLayout currentProgram = ViewBindings.findChildViewById(rootView, id);
      if (currentProgram == null) {
        break missingId;
      }

      id = R.id.next_program;
      LinearLayout nextProgram = ViewBindings.findChildViewById(rootView, id);
      if (nextProgram == null) {
        break missingId;
      }

      id = R.id.next_program_period;
      TextView nextProgramPeriod = ViewBindings.findChildViewById(rootView, id);
      if (nextProgramPeriod == null) {
        break missingId;
      }

      id = R.id.next_program_title;
      TextView nextProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextProgramTitle == null) {
        break missingId;
      }

      id = R.id.program_description;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      id = R.id.program_period;
      TextView programPeriod = ViewBindings.findChildViewById(rootView, id);
      if (programPeriod == null) {
        break missingId;
      }

      id = R.id.program_progress;
      StepProgressView programProgress = ViewBindings.findChildViewById(rootView, id);
      if (programProgress == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      // Reached only if all nine lookups returned views; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ChannelPreviewBinding((LinearLayout) rootView, channelImg, currentProgram, nextProgram, nextProgramPeriod, nextProgramTitle, programDescription, programPeriod, programProgress, programTitle);
    }
    // Turns the numeric ID left by the failed step into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
