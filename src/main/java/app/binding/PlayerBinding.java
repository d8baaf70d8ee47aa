/*
 * Binds tv_fragment_player. inflate creates the view tree, optionally adds it to a parent, then
 * hands it to bind, which looks up thirty-nine required children in a fixed order inside a
 * labelled block. Each lookup first stores its id in a shared local, and a null result breaks out
 * of the block, so the code after it throws a NullPointerException naming that first absent view.
 * When every lookup succeeds, the block returns a binding whose constructor copies all forty
 * views, root included, into public final fields. getRoot and getRootView both expose that same
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.quaberio.iptvstreamerpro.R;
import com.warkiz.widget.IndicatorSeekBar;

import org.videolan.libvlc.util.VLCVideoLayout;

import params.com.stepprogressview.StepProgressView;

/**
 * Holds every view of the TV player screen (tv_fragment_player), from the VLCVideoLayout to the
 * programme header, controls and sibling channels list.
 */
public final class PlayerBinding {
    /**
     * This is the bound view cast to ConstraintLayout; getRoot and getRootView both return this
     * same object.
     */
    private final ConstraintLayout rootView;
    public final ImageView posterImage;
    /**
     * playButton, tvGuideCard and optionsButton are all CardViews; only their position in the
     * constructor call separates them.
     */
    public final CardView playButton;
    public final TextView playButtonText;
    public final ImageView playIcon;
    public final TextView title;
    public final SpinKitView loadingIndicator;
    public final ConstraintLayout controlsContainer;
    public final LinearLayout topBar;
    public final LinearLayout bottomBar;
    public final LinearLayout progressRow;
    public final ImageView lockIcon;
    public final ImageView castIcon;
    public final LinearLayout seekRow;
    /**
     * These are two ConstraintLayout headers filled from the ids channelHeaderSuccess and
     * channelHeaderFailure. Like the root and controlsContainer they share a type, so argument
     * order decides which field gets which view.
     */
    public final ConstraintLayout channelHeaderSuccess;
    public final ConstraintLayout channelHeaderFailure;
    public final LinearLayout subtitleRow;
    public final TextView currentTime;
    public final TextView totalTime;
    public final CardView tvGuideCard;
    public final ImageView nextIcon;
    public final TextView nextText;
    public final ImageView previousIcon;
    public final ImageView playPauseIcon;
    public final ImageView rewindIcon;
    public final TextView channelName;
    public final TextView channelNumber;
    public final StepProgressView stepProgress;
    public final TextView statusText;
    public final IndicatorSeekBar seekBar;
    public final ImageView volumeIcon;
    public final ImageView fullscreenIcon;
    /**
     * Only the RecyclerView itself is held; bind sets no adapter or layout manager on it.
     */
    public final RecyclerView siblingsRecyclerView;
    public final ImageView audioIcon;
    public final TextView audioLabel;
    public final TextView subtitleLabel;
    public final ImageView subtitleIcon;
    public final CardView optionsButton;
    public final VLCVideoLayout videoLayout;
    public final TextView aspectRatioMsg;

    /**
     * Assigns each of the forty parameters to the field of the same name, in declared order, with
     * no null checks; bind is the path that ensures every argument is non-null. The parameters
     * include twelve ImageViews and eleven TextViews, so a swapped argument compiles and quietly
     * binds the wrong view.
     */
    public PlayerBinding(ConstraintLayout rootView, ImageView posterImage, CardView playButton, TextView playButtonText, ImageView playIcon, TextView title, SpinKitView loadingIndicator, ConstraintLayout controlsContainer, LinearLayout topBar, LinearLayout bottomBar, LinearLayout progressRow, ImageView lockIcon, ImageView castIcon, LinearLayout seekRow, ConstraintLayout channelHeaderSuccess, ConstraintLayout channelHeaderFailure, LinearLayout subtitleRow, TextView currentTime, TextView totalTime, CardView tvGuideCard, ImageView nextIcon, TextView nextText, ImageView previousIcon, ImageView playPauseIcon, ImageView rewindIcon, TextView channelName, TextView channelNumber, StepProgressView stepProgress, TextView statusText, IndicatorSeekBar seekBar, ImageView volumeIcon, ImageView fullscreenIcon, RecyclerView siblingsRecyclerView, ImageView audioIcon, TextView audioLabel, TextView subtitleLabel, ImageView subtitleIcon, CardView optionsButton, VLCVideoLayout videoLayout, TextView aspectRatioMsg) {
        this.rootView = rootView;
        this.posterImage = posterImage;
        this.playButton = playButton;
        this.playButtonText = playButtonText;
        this.playIcon = playIcon;
        this.title = title;
        this.loadingIndicator = loadingIndicator;
        this.controlsContainer = controlsContainer;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.progressRow = progressRow;
        this.lockIcon = lockIcon;
        this.castIcon = castIcon;
        this.seekRow = seekRow;
        this.channelHeaderSuccess = channelHeaderSuccess;
        this.channelHeaderFailure = channelHeaderFailure;
        this.subtitleRow = subtitleRow;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.tvGuideCard = tvGuideCard;
        this.nextIcon = nextIcon;
        this.nextText = nextText;
        this.previousIcon = previousIcon;
        this.playPauseIcon = playPauseIcon;
        this.rewindIcon = rewindIcon;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.stepProgress = stepProgress;
        this.statusText = statusText;
        this.seekBar = seekBar;
        this.volumeIcon = volumeIcon;
        this.fullscreenIcon = fullscreenIcon;
        this.siblingsRecyclerView = siblingsRecyclerView;
        this.audioIcon = audioIcon;
        this.audioLabel = audioLabel;
        this.subtitleLabel = subtitleLabel;
        this.subtitleIcon = subtitleIcon;
        this.optionsButton = optionsButton;
        this.videoLayout = videoLayout;
        this.aspectRatioMsg = aspectRatioMsg;
    }

    /**
     * Returns the same object as getRoot.
     */
    public final ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Returns rootView, just as getRootView does, so either accessor can be used.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot set to false, so the inflater only borrows parent's layout
     * params, then adds the root itself when asked. parent may be null only when attachToParent is
     * false. The add happens before bind, so if bind throws while attachToParent is set, the root
     * is already in parent.
     */
    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first required view that is missing is named in the NullPointerException.
     */
    public static PlayerBinding bind(View rootView) {
        // id is declared outside the labelled block so it can still be read after a break. Every
        // path that reaches the throw below has assigned it.
        int id;
        // Breaking out of missingId skips the return and falls through to the throw. Example: if
        // posterImage through castIcon are found but seekRow is not, twelve lookups pass, id holds
        // R.id.seekRow, and the message names seekRow.
        missingId: {
            id = R.id.posterImage;
            // findChildViewById is generic, so the result is assigned to the declared type without
            // a written cast. A view with the right id but another class throws ClassCastException
            // here rather than a NullPointerException.
            ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) {
                break missingId;
            }

            id = R.id.playButton;
            CardView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.playButtonText;
            TextView playButtonText = ViewBindings.findChildViewById(rootView, id);
            if (playButtonText == null) {
                break missingId;
            }

            id = R.id.playIcon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.loadingIndicator;
            SpinKitView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.controlsContainer;
            ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer == null) {
                break missingId;
            }

            // topBar, bottomBar, progressRow, seekRow and subtitleRow are all LinearLayouts, each
            // found by its own id.
            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.progressRow;
            LinearLayout progressRow = ViewBindings.findChildViewById(rootView, id);
            if (progressRow == null) {
                break missingId;
            }

            id = R.id.lockIcon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.castIcon;
            ImageView castIcon = ViewBindings.findChildViewById(rootView, id);
            if (castIcon == null) {
                break missingId;
            }

            id = R.id.seekRow;
            LinearLayout seekRow = ViewBindings.findChildViewById(rootView, id);
            if (seekRow == null) {
                break missingId;
            }

            // Both the success header and the failure header are required. The binding does not
            // choose between them; it only holds both.
            id = R.id.channelHeaderSuccess;
            ConstraintLayout channelHeaderSuccess = ViewBindings.findChildViewById(rootView, id);
            if (channelHeaderSuccess == null) {
                break missingId;
            }

            id = R.id.channelHeaderFailure;
            ConstraintLayout channelHeaderFailure = ViewBindings.findChildViewById(rootView, id);
            if (channelHeaderFailure == null) {
                break missingId;
            }

            id = R.id.subtitleRow;
            LinearLayout subtitleRow = ViewBindings.findChildViewById(rootView, id);
            if (subtitleRow == null) {
                break missingId;
            }

            id = R.id.currentTime;
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.totalTime;
            TextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.tvGuideCard;
            CardView tvGuideCard = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideCard == null) {
                break missingId;
            }

            id = R.id.nextIcon;
            ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
            if (nextIcon == null) {
                break missingId;
            }

            id = R.id.nextText;
            TextView nextText = ViewBindings.findChildViewById(rootView, id);
            if (nextText == null) {
                break missingId;
            }

            id = R.id.previousIcon;
            ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
            if (previousIcon == null) {
                break missingId;
            }

            id = R.id.playPauseIcon;
            ImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
            if (playPauseIcon == null) {
                break missingId;
            }

            id = R.id.rewindIcon;
            ImageView rewindIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewindIcon == null) {
                break missingId;
            }

            id = R.id.channelName;
            TextView channelName = ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            id = R.id.channelNumber;
            TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
            if (channelNumber == null) {
                break missingId;
            }

            // StepProgressView and IndicatorSeekBar come from external libraries, but they are
            // looked up the same way, and if either is absent the bind aborts.
            id = R.id.stepProgress;
            StepProgressView stepProgress = ViewBindings.findChildViewById(rootView, id);
            if (stepProgress == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.seekBar;
            IndicatorSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.volumeIcon;
            ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            id = R.id.fullscreenIcon;
            ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenIcon == null) {
                break missingId;
            }

            id = R.id.siblingsRecyclerView;
            RecyclerView siblingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (siblingsRecyclerView == null) {
                break missingId;
            }

            id = R.id.audioIcon;
            ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioIcon == null) {
                break missingId;
            }

            id = R.id.audioLabel;
            TextView audioLabel = ViewBindings.findChildViewById(rootView, id);
            if (audioLabel == null) {
                break missingId;
            }

            id = R.id.subtitleLabel;
            TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabel == null) {
                break missingId;
            }

            id = R.id.subtitleIcon;
            ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (subtitleIcon == null) {
                break missingId;
            }

            id = R.id.optionsButton;
            CardView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            // The VLCVideoLayout comes from libVLC; like every other view here it must be present
            // or bind throws.
            id = R.id.videoLayout;
            VLCVideoLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            // aspectRatioMsg is the last lookup, so its absence is reported only after the other
            // thirty-eight views are found.
            id = R.id.aspectRatioMsg;
            TextView aspectRatioMsg = ViewBindings.findChildViewById(rootView, id);
            if (aspectRatioMsg == null) {
                break missingId;
            }

            // The root cast runs only after all thirty-nine lookups succeed, so a missing child is
            // reported before a wrong root type. The arguments follow the constructor's parameter
            // order exactly.
            return new PlayerBinding((ConstraintLayout) rootView, posterImage, playButton, playButtonText, playIcon, title, loadingIndicator, controlsContainer, topBar, bottomBar, progressRow, lockIcon, castIcon, seekRow, channelHeaderSuccess, channelHeaderFailure, subtitleRow, currentTime, totalTime, tvGuideCard, nextIcon, nextText, previousIcon, playPauseIcon, rewindIcon, channelName, channelNumber, stepProgress, statusText, seekBar, volumeIcon, fullscreenIcon, siblingsRecyclerView, audioIcon, audioLabel, subtitleLabel, subtitleIcon, optionsButton, videoLayout, aspectRatioMsg);
        }
        // This is reached only through a break; getResourceName turns id into the full
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
