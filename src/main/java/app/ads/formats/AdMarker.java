/*
 * Empty interface with no members; it is deprecated and asks nothing of implementers.
 */
package app.ads.formats;

@Deprecated
public interface AdMarker {
}
