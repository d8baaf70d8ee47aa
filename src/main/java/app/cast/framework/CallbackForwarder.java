/*
 * Relays session events to a SessionListener, passing on only events whose session is a
 * CastSession. Each on* handler takes the object b_2.r1 returns for the incoming wrapper, casts it
 * to Session, and checks it against the stored class. If it matches, the handler calls the
 * listener method of the same name with the same value; anything else is dropped. asObjectWrapper
 * hands out a b_2 built around the listener.
 */
package app.cast.framework;

import k8.a_2;
import k8.b_2;

public final class CallbackForwarder extends SessionCallbackBase {
	/**
	 * May be null; every handler checks it first and then does nothing rather than throwing.
	 */
	private final SessionListener listener;
	private final Class sessionClass;

	public CallbackForwarder(SessionListener sessionListener) {
		this.listener = sessionListener;
		// Fixed to CastSession, so sessions of any other Session subtype never reach the listener.
		this.sessionClass = CastSession.class;
	}

	/**
	 * Gives out the listener, not this forwarder, inside a new b_2.
	 */
	public final a_2 asObjectWrapper() {
		SessionListener listener = this.listener;
		return new b_2<>(listener);
	}

	public final void onStatusCode(a_2 wrapper, int value) {
		// The cast to Session runs before any check, so an object that is not a Session throws
		// ClassCastException here.
		Session session = (Session) b_2.r1(wrapper);
		// isInstance is false for null, so a null session is ignored just like a non-cast one; the
		// same guard repeats in every handler below.
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onStatusCode((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onConnectionCode(a_2 wrapper, int value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onConnectionCode((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onBooleanChanged(a_2 wrapper, boolean value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onBooleanChanged((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onStringChanged(a_2 wrapper, String value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onStringChanged((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onSessionEnded(a_2 wrapper) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onSessionEnded((Session) sessionClass.cast(session));
			}
		}
	}

	public final void onDeviceState(a_2 wrapper, int value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onDeviceState((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onIntChanged(a_2 wrapper, int value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onIntChanged((Session) sessionClass.cast(session), value);
			}
		}
	}

	public final void onSessionStarted(a_2 wrapper) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onSessionStarted((Session) sessionClass.cast(session));
			}
		}
	}

	public final void onApplicationMessage(a_2 wrapper, String value) {
		Session session = (Session) b_2.r1(wrapper);
		if (sessionClass.isInstance(session)) {
			SessionListener listener = this.listener;
			if (listener != null) {
				listener.onApplicationMessage((Session) sessionClass.cast(session), value);
			}
		}
	}
}
