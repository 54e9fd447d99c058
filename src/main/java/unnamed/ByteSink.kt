package unnamed

/** An open-or-closed byte channel (java.nio) under the name CallbackDispatcher3 kind 5 casts to. */
typealias ByteSink = java.nio.channels.Channel
