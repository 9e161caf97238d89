/*
 * Stands in for the box on the MQTT side. The constructor makes sure a broker is reachable, then
 * connects a Paho client with in-memory persistence and subscribes to the app's outgoing topic.
 * messageArrived queues every payload, and next drains that queue until it finds a payload
 * containing a given text. The broker process is kept in a static field, so a broker started for
 * an earlier instance is reused and stopBroker can tell whether the running broker belongs to the
 * tests.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the OM box: a Mosquitto broker on 127.0.0.1:1883 (started here unless one already
 * listens there) and a client that sends on "omboxletofout" and reads "omboxletofin".
 */
final class Box implements MqttCallback {

    /**
     * Null when no broker was started here, either because none has been needed yet or because an
     * outside broker was found listening.
     */
    private static Process broker;

    final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final MqttClient client;

    Box() throws MqttException, IOException, InterruptedException {
        // The port is probed first, so a broker that is already running is used as it is and the
        // tests never start a second one on the same port.
        if (broker == null && !listening()) {
            startBroker();
        }
        client = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        client.setCallback(this);
        client.connect();
        client.subscribe("omboxletofin");
    }

    private static boolean listening() {
        // A successful TCP connect is the only readiness check, and the socket is closed again at
        // once.
        try (Socket socket = new Socket("127.0.0.1", 1883)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void startBroker() throws IOException, InterruptedException {
        broker = new ProcessBuilder("/usr/sbin/mosquitto").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls up to 100 times at 50 ms intervals, about five seconds, before giving up.
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(50);
        }
        if (!listening()) {
            throw new IOException("mosquitto did not start");
        }
    }

    /** Stops the broker if the tests started it, and tells whether they had. */
    static boolean stopBroker() throws InterruptedException {
        if (broker == null) {
            return false;
        }
        broker.destroy();
        // waitFor blocks until the process has exited, so a later startBroker does not find the
        // old process still listening.
        broker.waitFor();
        broker = null;
        return true;
    }

    void send(String payload) throws MqttException {
        // QoS 1 and not retained: each send is delivered at least once and is not replayed to
        // clients that subscribe later.
        client.publish("omboxletofout", payload.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** The next message from the app that contains the text, within ten seconds. */
    String next(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each poll waits only for what is left of the ten-second budget, and a timeout returns
        // null and ends the loop. Messages that lack the text are dropped, so later calls cannot
        // see them.
        for (String message; (message = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (message.contains(text)) {
                return message;
            }
        }
        throw new AssertionError("no message with " + text);
    }

    void close() throws MqttException {
        // disconnect is skipped when the connection is already gone, for example after the broker
        // was stopped, and the client is closed either way.
        if (client.isConnected()) {
            client.disconnect();
        }
        client.close();
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // Called on the Paho client's thread; the blocking queue hands the payload over to the
        // test thread that waits in next.
        received.add(new String(message.getPayload(), StandardCharsets.UTF_8));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
