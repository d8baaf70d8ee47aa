/*
 * Holds cast session settings as a Parcelable. The constructor turns null or empty inputs into
 * defaults, the getters return read-only list views, and writeToParcel writes every field under a
 * fixed numeric id. The ids 2 to 13 follow the constructor's parameter order. The nested Builder
 * supplies defaults and always passes false for auto-resume, remote playback and route selection.
 */
package app.cast.framework;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.cast.media.MediaOptions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.cast.zzdn;
import notification.NotificationOptions;
import parcelutil.ParcelWriter;
import safeparcel.ParcelableBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionOptions extends ParcelableBase {
  public static final Parcelable.Creator<SessionOptions> CREATOR = new ParcelableCreator();
  private final boolean mRouteSelectionEnabled;
  private boolean mResumeEnabled;
  private List mExtraNamespaces;
  private NotificationOptions mNotificationOptions;
  private String mApplicationId;
  private final boolean mAutoResumeEnabled;
  private final boolean mRemotePlaybackEnabled;
  private final boolean mDiscoveryEnabled;
  private final MediaOptions mMediaOptions;
  private final boolean mLaunchEnabled;
  private final double mResumeThreshold;
  private final List mSupportedNamespaces;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The position returned here must be handed to finishObjectHeader at the end to close the
    // object, so every field write has to sit between the two calls.
    int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 2, this.mApplicationId);
    ParcelWriter.writeStringList(parcel, 3, this.getSupportedNamespaces());
    ParcelWriter.writeBoolean(parcel, 4, this.mResumeEnabled);
    ParcelWriter.writeParcelable(parcel, 5, this.mNotificationOptions, flags);
    ParcelWriter.writeBoolean(parcel, 6, this.mDiscoveryEnabled);
    ParcelWriter.writeParcelable(parcel, 7, this.mMediaOptions, flags);
    ParcelWriter.writeBoolean(parcel, 8, this.mLaunchEnabled);
    ParcelWriter.writeDouble(parcel, 9, this.mResumeThreshold);
    ParcelWriter.writeBoolean(parcel, 10, this.mAutoResumeEnabled);
    ParcelWriter.writeBoolean(parcel, 11, this.mRemotePlaybackEnabled);
    ParcelWriter.writeBoolean(parcel, 12, this.mRouteSelectionEnabled);
    ParcelWriter.writeStringList(parcel, 13, Collections.unmodifiableList(this.mExtraNamespaces));
    ParcelWriter.finishObjectHeader(parcel, headerPosition);
  }

  /**
   * Returns a read-only view of the constructor's own copy, so callers cannot add or remove
   * namespaces.
   */
  public final List<String> getSupportedNamespaces() {
    return Collections.unmodifiableList(this.mSupportedNamespaces);
  }

  public final List getExtraNamespaces() {
    return Collections.unmodifiableList(this.mExtraNamespaces);
  }

  public final boolean isRemotePlaybackEnabled() {
    return this.mRemotePlaybackEnabled;
  }

  public final boolean isRouteSelectionEnabled() {
    return this.mRouteSelectionEnabled;
  }

  public final MediaOptions getMediaOptions() {
    return this.mMediaOptions;
  }

  public final boolean isLaunchEnabled() {
    return this.mLaunchEnabled;
  }

  public final String getApplicationId() {
    return this.mApplicationId;
  }

  public final boolean isDiscoveryEnabled() {
    return this.mDiscoveryEnabled;
  }

  public SessionOptions(
      String applicationId,
      List supportedNamespaces,
      boolean resumeEnabled,
      NotificationOptions notificationOptions,
      boolean discoveryEnabled,
      MediaOptions mediaOptions,
      boolean launchEnabled,
      double resumeThreshold,
      boolean autoResumeEnabled,
      boolean remotePlaybackEnabled,
      boolean routeSelectionEnabled,
      List extraNamespaces) {

    // TextUtils.isEmpty is true for both null and "", so a missing id is stored as an empty string
    // and never as null.
    this.mApplicationId = TextUtils.isEmpty(applicationId) ? "" : applicationId;
    // The namespaces are copied into a list sized exactly to the input, and a null argument gives
    // an empty list, so later edits to the caller's list do not reach this object.
    int size = supportedNamespaces == null ? 0 : supportedNamespaces.size();
    this.mSupportedNamespaces = new ArrayList(size);
    if (size > 0) {
      this.mSupportedNamespaces.addAll(supportedNamespaces);
    }

    this.mResumeEnabled = resumeEnabled;
    // A null NotificationOptions is replaced with a default instance, while mediaOptions is stored
    // exactly as passed.
    this.mNotificationOptions =
        notificationOptions == null ? new NotificationOptions() : notificationOptions;
    this.mDiscoveryEnabled = discoveryEnabled;
    this.mMediaOptions = mediaOptions;
    this.mLaunchEnabled = launchEnabled;
    this.mResumeThreshold = resumeThreshold;
    this.mAutoResumeEnabled = autoResumeEnabled;
    this.mRemotePlaybackEnabled = remotePlaybackEnabled;
    this.mRouteSelectionEnabled = routeSelectionEnabled;
    // Unlike supportedNamespaces, this list is kept by reference with no null check. The Builder
    // always passes a non-null list, and getExtraNamespaces and writeToParcel wrap it with
    // Collections.unmodifiableList, which rejects null.
    this.mExtraNamespaces = extraNamespaces;
  }

  @VisibleForTesting
  public static final class Builder {
    private boolean mResumeEnabled;
    private String mApplicationId;
    private List mSupportedNamespaces;
    private NotificationOptions mNotificationOptions;
    private boolean mDiscoveryEnabled;
    private boolean mLaunchEnabled;
    private double mResumeThreshold;
    private List mExtraNamespaces;
    private zzdn mMediaOptionsHolder;

    /**
     * Defaults: discovery and launch are on, resume is off, and the application id and media
     * options stay unset until their setters are called.
     */
    public Builder() {
      this.mSupportedNamespaces = new ArrayList();
      this.mNotificationOptions = new NotificationOptions();
      this.mDiscoveryEnabled = true;
      this.mMediaOptionsHolder = null;
      this.mLaunchEnabled = true;
      this.mResumeThreshold = 0.05000000074505806D;
      this.mExtraNamespaces = new ArrayList();
    }
    public final void useDefaultApplicationId() {
      // Overwrites any earlier application id with a fixed default id string.
      this.mApplicationId = "CC1AD845";
    }
    public final void setMediaOptions(MediaOptions mediaOptions) {
      this.mMediaOptionsHolder = zzdn.b(mediaOptions);
    }
    public final SessionOptions build() {
      // If setMediaOptions was never called, the holder is null and a freshly built default
      // MediaOptions is used; otherwise the holder's a() result is cast back to MediaOptions.
      Object mediaOptions = this.mMediaOptionsHolder != null ? this.mMediaOptionsHolder.a() : (new MediaOptions.Builder()).build();
      // The three false arguments keep auto-resume, remote playback and route selection off. An
      // application id that was never set reaches the constructor as null and is stored as "".
      return new SessionOptions(
          this.mApplicationId,
          this.mSupportedNamespaces,
          this.mResumeEnabled,
          this.mNotificationOptions,
          this.mDiscoveryEnabled,
          (MediaOptions) mediaOptions,
          this.mLaunchEnabled,
          this.mResumeThreshold,
          false,
          false,
          false,
          this.mExtraNamespaces);
    }

  }
}
