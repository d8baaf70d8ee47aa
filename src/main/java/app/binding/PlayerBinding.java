package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.warkiz.widget.IndicatorSeekBar;

import org.videolan.libvlc.util.VLCVideoLayout;

import params.com.stepprogressview.StepProgressView;

/**
 * Holds every view of the player screen, from the VLCVideoLayout to the overlays, controls and
 * track list. No inflate method is shown here, so a caller must supply all 39 views in order.
 */
public final class PlayerBinding {
    private final ConstraintLayout rootView;
    public final ImageView posterImage;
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
    public final ConstraintLayout overlay;
    public final ConstraintLayout infoOverlay;
    public final LinearLayout subtitleRow;
    public final TextView currentTime;
    public final TextView totalTime;
    public final CardView nextButton;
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
    public final RecyclerView trackList;
    public final ImageView audioIcon;
    public final TextView audioLabel;
    public final TextView subtitleLabel;
    public final ImageView subtitleIcon;
    public final CardView optionsButton;
    public final VLCVideoLayout videoLayout;

    /**
     * There are 39 positional parameters, including twelve ImageViews and ten TextViews. A swapped
     * pair of the same type compiles but binds the wrong view.
     */
    public PlayerBinding(ConstraintLayout constraintLayout, ImageView imageView, CardView cardView, TextView textView, ImageView imageView2, TextView textView2, SpinKitView spinKitView, ConstraintLayout constraintLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout4, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, LinearLayout linearLayout5, TextView textView3, TextView textView4, CardView cardView2, ImageView imageView5, TextView textView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView6, TextView textView7, StepProgressView stepProgressView, TextView textView8, IndicatorSeekBar indicatorSeekBar, ImageView imageView9, ImageView imageView10, RecyclerView recyclerView, ImageView imageView11, TextView textView9, TextView textView10, ImageView imageView12, CardView cardView3, VLCVideoLayout vLCVideoLayout) {
        // rootView is distinct from the three inner ConstraintLayouts: controlsContainer, overlay
        // and infoOverlay.
        this.rootView = constraintLayout;
        this.posterImage = imageView;
        this.playButton = cardView;
        this.playButtonText = textView;
        this.playIcon = imageView2;
        this.title = textView2;
        this.loadingIndicator = spinKitView;
        this.controlsContainer = constraintLayout2;
        this.topBar = linearLayout;
        this.bottomBar = linearLayout2;
        this.progressRow = linearLayout3;
        this.lockIcon = imageView3;
        this.castIcon = imageView4;
        this.seekRow = linearLayout4;
        this.overlay = constraintLayout3;
        this.infoOverlay = constraintLayout4;
        this.subtitleRow = linearLayout5;
        this.currentTime = textView3;
        this.totalTime = textView4;
        this.nextButton = cardView2;
        this.nextIcon = imageView5;
        this.nextText = textView5;
        this.previousIcon = imageView6;
        this.playPauseIcon = imageView7;
        this.rewindIcon = imageView8;
        this.channelName = textView6;
        this.channelNumber = textView7;
        this.stepProgress = stepProgressView;
        this.statusText = textView8;
        this.seekBar = indicatorSeekBar;
        this.volumeIcon = imageView9;
        this.fullscreenIcon = imageView10;
        this.trackList = recyclerView;
        this.audioIcon = imageView11;
        this.audioLabel = textView9;
        this.subtitleLabel = textView10;
        this.subtitleIcon = imageView12;
        this.optionsButton = cardView3;
        this.videoLayout = vLCVideoLayout;
    }

    public final ConstraintLayout getRootView() {
        return this.rootView;
    }
}
