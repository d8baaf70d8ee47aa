/*
 * Immutable set of ad request options built through the nested Builder. Callers set values on a
 * Builder and then pass it to the AdOptions constructor. The constructor copies each field once
 * through the Builder's static accessors, so later setter calls on that Builder do not change an
 * AdOptions already built. Options whose setters are never called keep the Builder's initial
 * values. The Builder's setters return void, so calls cannot be chained.
 */
package app.ads.formats;

import ads.VideoOptions;

@Deprecated
public final class AdOptions {
    private final int adChoicesPlacement;
    private final int imageOrientation;
    private final int mediaAspectRatio;
    private final VideoOptions videoOptions;
    private final boolean requestMultipleImages;
    private final boolean startMuted;
    private final boolean returnUrlsForImageAssets;

    /**
     * Reads all seven values from the builder at construction, and a null builder fails with a
     * NullPointerException on the first accessor call. Only the VideoOptions reference is copied,
     * so the object itself is shared with the builder.
     */
    public AdOptions(Builder builder) {
        this.startMuted = Builder.getStartMuted(builder);
        this.imageOrientation = Builder.getImageOrientation(builder);
        this.mediaAspectRatio = Builder.getMediaAspectRatio(builder);
        this.requestMultipleImages = Builder.getRequestMultipleImages(builder);
        this.adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        this.videoOptions = Builder.getVideoOptions(builder);
        this.returnUrlsForImageAssets = Builder.getReturnUrlsForImageAssets(builder);
    }

    public final int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    @Deprecated
    public final int getImageOrientation() {
        return this.imageOrientation;
    }

    public final int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    public final VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public final boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }

    public final boolean getReturnUrlsForImageAssets() {
        return this.returnUrlsForImageAssets;
    }

    /**
     * Mutable holder of option values. One Builder can be passed to several AdOptions
     * constructors, and each takes the values current at that moment.
     */
    public static final class Builder {
        /**
         * The initial values are what AdOptions receives for any option whose setter is not
         * called: false, -1, 0, false, 1 and false in declaration order, with videoOptions left
         * null.
         */
        private boolean startMuted = false;

        private int imageOrientation = -1;

        private int mediaAspectRatio = 0;

        private boolean requestMultipleImages = false;

        private int adChoicesPlacement = 1;

        private boolean returnUrlsForImageAssets = false;

        /**
         * Stays null until setVideoOptions is called, and AdOptions.getVideoOptions then returns
         * null as well.
         */
        private VideoOptions videoOptions;

        public final void setAdChoicesPlacement(int i) {
            this.adChoicesPlacement = i;
        }

        public final void setReturnUrlsForImageAssets(boolean z) {
            this.returnUrlsForImageAssets = z;
        }

        @Deprecated
        public final void setImageOrientation(int i) {
            this.imageOrientation = i;
        }

        public final void setMediaAspectRatio(int i) {
            this.mediaAspectRatio = i;
        }

        public final void setRequestMultipleImages(boolean z) {
            this.requestMultipleImages = z;
        }

        public final void setStartMuted(boolean z) {
            this.startMuted = z;
        }

        public final void setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
        }

        /**
         * The AdOptions constructor reads the private fields through these static accessors, which
         * take the builder explicitly; each returns the value last set.
         */
        public static int getAdChoicesPlacement(Builder $this) {
            return $this.adChoicesPlacement;
        }

        public static int getImageOrientation(Builder $this) {
            return $this.imageOrientation;
        }

        public static int getMediaAspectRatio(Builder $this) {
            return $this.mediaAspectRatio;
        }

        public static VideoOptions getVideoOptions(Builder $this) {
            return $this.videoOptions;
        }

        public static boolean getRequestMultipleImages(Builder $this) {
            return $this.requestMultipleImages;
        }

        public static boolean getStartMuted(Builder $this) {
            return $this.startMuted;
        }

        public static boolean getReturnUrlsForImageAssets(Builder $this) {
            return $this.returnUrlsForImageAssets;
        }
    }
}
