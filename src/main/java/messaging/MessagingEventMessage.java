/*
 * Immutable holder for one MessagingClientEvent, built by a mutable Builder. DEFAULT_INSTANCE is
 * what build() gives when no event was set, so its getter returns null.
 */
package messaging;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventMessage {
    public static final int DEFAULT_VALUE = 0;

    private static final MessagingEventMessage DEFAULT_INSTANCE = new Builder().build();

    private final MessagingClientEvent messaging_client_event_;

    public MessagingEventMessage(MessagingClientEvent messaging_client_event_) {
        this.messaging_client_event_ = messaging_client_event_;
    }

    /**
     * The annotation marks this getter for the proto encoder, which reads the event through it.
     */
    @Protobuf
    public final MessagingClientEvent getMessagingClientEvent() {
        return messaging_client_event_;
    }

    public static final class Builder {
        /**
         * Starts null, so build() may run without a prior setter call.
         */
        private MessagingClientEvent messaging_client_event_ = null;

        public final MessagingEventMessage build() {
            return new MessagingEventMessage(messaging_client_event_);
        }

        /**
         * Returns void, so calls can't be chained; each build() captures whatever value is set at
         * that moment.
         */
        public final void setMessagingClientEvent(MessagingClientEvent messaging_client_event_) {
            this.messaging_client_event_ = messaging_client_event_;
        }
    }
}
