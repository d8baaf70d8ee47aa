/*
 * Typed receiver for session lifecycle and value events; CallbackForwarder calls these only for
 * CastSession instances and passes each incoming value unchanged.
 */
package app.cast.framework;

public interface SessionListener<T extends Session> {
	void onApplicationMessage(T session, String applicationMessage);
	void onSessionStarted(T session);
	void onBooleanChanged(T session, boolean intPair);
	void onConnectionCode(T session, int statusCode);
	void onSessionEnded(T session);
	void onStringChanged(T session, String volume);
	void onStatusCode(T session, int connectionCode);
	void onIntChanged(T session, int statusCode);
	void onDeviceState(T session, int code);
}
