/*
 * Runs a background loop that reads MQTT wire messages from a wrapped input stream and passes them
 * to the comms handler. start submits this receiver to an executor at most once while running is
 * true, and run then reads one message per pass. A publish message whose key maps to a stored
 * token goes to handleAck while the code holds that token's lock; any other non-null message goes
 * to deliverMessage. An MqttException or IOException clears running, ends the loop and shuts the
 * connection down through the client token.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;

import org.eclipse.paho.client.mqttv3.logging.JSR47Logger;

public final class CommsReceiver implements Runnable {
    /**
     * Static and shared by every receiver, so each constructor's setResourceName call changes it
     * for all instances.
     */
    public static final JSR47Logger LOG;
    public CommsHandler comms = null;
    public final CommsInputStream inputStream;
    /**
     * Set by start under lock; run clears it when interrupted or when a read fails, and the loop
     * exits on its next check.
     */
    public boolean running = false;
    public final Object lock = new Object();
    public Future future;
    public Thread workerThread = null;
    public final Semaphore runSemaphore = new Semaphore(1);
    public String threadName;
    public ClientToken token = null;
    public TokenStore tokenStore = null;

    static {
        LOG = LoggerFactory.getLogger(CommsReceiver.class.getName());
    }

    /**
     * Wraps the raw stream in a DataInputStream with an empty buffer and lastReadPerformed set to
     * -1, so every read goes through CommsInputStream.
     */
    public CommsReceiver(ClientToken clientToken, CommsHandler commsHandler, TokenStore tokenStore, InputStream in) {
        CommsInputStream o2 = new CommsInputStream();
        o2.comms = commsHandler;
        o2.dataInput = new DataInputStream(in);
        o2.buffer = new ByteArrayOutputStream();
        o2.lastReadPerformed = -1L;
        this.inputStream = o2;
        this.token = clientToken;
        this.comms = commsHandler;
        this.tokenStore = tokenStore;
        String identifier = clientToken.options.clientId;
        LOG.setResourceName(identifier);
    }

    /**
     * threadName is stored before submission so that run can apply it. A second call while running
     * is already true submits nothing.
     */
    public final void start(String identifier, ScheduledExecutorService executorService) {
        this.threadName = identifier;
        LOG.fine("td0", "start", "855");
        synchronized (this.lock) {
            if (!this.running) {
                this.running = true;
                this.future = executorService.submit(this);
            }
        }
    }

    @Override
    public final void run() {
        // Needs start to have set threadName first: Thread.setName throws NullPointerException on
        // null.
        this.workerThread = Thread.currentThread();
        this.workerThread.setName(this.threadName);
        Token tokenRs;
        try {
            // If this acquire is interrupted, running is cleared and run returns before reading
            // anything.
            this.runSemaphore.acquire();
            tokenRs = null;
        } catch (InterruptedException unused) {
            this.running = false;
            return;
        }
        while (this.running) {
            try {
                try {
                    LOG.fine("td0", "run", "852");
                    this.inputStream.available();
                    MqttWireMessage mqttWireMessageReadMessage = this.inputStream.readMessage();
                    if (mqttWireMessageReadMessage instanceof PublishMessage) {
                        // tokenRs keeps the last token looked up, or null, and is handed to
                        // shutdownConnection if a later failure occurs.
                        tokenRs = (Token) this.tokenStore.tokens.get(mqttWireMessageReadMessage.getKey());
                        if (tokenRs != null) {
                            synchronized (tokenRs) {
                                this.comms.handleAck((PublishMessage) mqttWireMessageReadMessage);
                            }
                        } else if ((mqttWireMessageReadMessage instanceof AckMessage) || (mqttWireMessageReadMessage instanceof PubRelMessage) || (mqttWireMessageReadMessage instanceof PubCompMessage)) {
                            LOG.fine("td0", "run", "857");
                        } else {
                            // Thrown with reason code 6; the catch below turns it into a
                            // connection shutdown.
                            throw new MqttException(6);
                        }
                    } else if (mqttWireMessageReadMessage != null) {
                        this.comms.deliverMessage(mqttWireMessageReadMessage);
                    }
                } catch (MqttException mqttException) {
                    LOG.fine("td0", "run", "856", null, mqttException);
                    this.running = false;
                    this.token.shutdownConnection(tokenRs, mqttException);
                } catch (IOException e) {
                    LOG.fine("td0", "run", "853");
                    this.running = false;
                    // Shutdown is skipped when the token already reports closed; otherwise the
                    // IOException becomes the cause of MqttException 32109.
                    if (!this.token.isClosed()) {
                        this.token.shutdownConnection(tokenRs, new MqttException(32109, e));
                    }
                }
            } finally {
                this.runSemaphore.release();
            }
        }
        LOG.fine("td0", "run", "854");
    }
}
