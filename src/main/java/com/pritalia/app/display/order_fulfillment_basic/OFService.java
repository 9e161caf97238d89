/*
 * Runs a background service that, every 10 seconds while Wi-Fi is the active connected network,
 * starts a worker thread which connects an MQTT client to the configured box, then publishes
 * unsent order acknowledgments and a vehicle poll request. Messages arriving on the subscribed
 * topic are JSON arrays; the callback turns them into new order or vehicle-data rows through
 * content providers. The main-thread tick, the worker thread and the Paho callback all share the
 * mqtt field. Setting it to null, on connection loss or by the watchdog, makes the next worker
 * build a fresh client. The network receiver and each start command refresh the Wi-Fi flag that
 * gates every tick.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.pritalia.app.display.order_fulfillment_basic.notification.NotificationFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFService extends Service {

	private static final String TAG = "OFService";

	/**
	 * doQueries reads columns by index in exactly this order (0 is _ID, 1 to 9 the ack fields), so
	 * reordering entries here silently mislabels the published JSON; SENDTIME at index 10 is never
	 * read.
	 */
	private static final String[] ACKS_PROJECTION = new String[] { OrderAcksContract._ID,
		OrderAcksContract.REF_ORDER_ID, OrderAcksContract.CUR_WORKFLOW_STATE,
		OrderAcksContract.CUR_WORKLFOW_STATE_TIME, OrderAcksContract.DRIVER, OrderAcksContract.OBU,
		OrderAcksContract.LATITUDE, OrderAcksContract.LONGITUDE, OrderAcksContract.GPS_TIME,
		OrderAcksContract.ODOMETER, OrderAcksContract.SENDTIME, };

	/**
	 * Broker host used when the "box_ip_addr" preference is unset.
	 */
	private static final String DEFAULT_IP_ADDR = "10.1.0.1";

	/**
	 * Created on the thread that builds the service, so the ticks and the toasts posted from other
	 * threads run there.
	 */
	private final Handler _handler = new Handler();
	private final IBinder _binder = new OFBinder();
	/**
	 * Replaced only once the previous worker has finished, so at most one connection attempt runs
	 * at a time.
	 */
	private WorkerThread _queryThread = null;

	/**
	 * Runnable scheduled to periodically perform queries and data transmissions
	 */
	private final Runnable _executeQueryThread = new Runnable() {
		@Override
		public void run() {
			try {
				if (_isRequiredNetworkConnected) {
					if(_queryThread != null && _queryThread.isAlive()) {
						// The counter grows on every tick that finds a worker still running; a
						// tick that finds it already at 5 interrupts the worker, drops the client
						// and restarts the count, so from zero this happens on the sixth such
						// tick, roughly a minute later.
						if(aliveRetries >= 5) {
							_queryThread.interrupt();
							Log.e(TAG, "Interupting thread");
							if (mqtt != null) {
								try {
									// Paho's forcible disconnect with zero timeouts and no
									// disconnect packet returns without waiting on the broker;
									// nulling mqtt below makes the next worker create a new
									// client.
									mqtt.disconnectForcibly(0, 0, false);
									mqtt.close();
								} catch (MqttException e) {
									Log.d(TAG, "Could not close MQTT client", e);
								}
							}
							mqtt = null;
							aliveRetries = 0;
						}
						aliveRetries++;
						Log.d(TAG, "Alive counter is " + aliveRetries);
					}
					else {
						_queryThread = new WorkerThread();
						_queryThread.start();
					}
				} else {
					Log.d(TAG, "Not connected to required network.");
				}
			} finally {
				// Rescheduling in finally keeps the 10-second loop going even if a tick throws.
				scheduleQuery();
			}
		}
	};

	/**
	 * Set on the first schedule and never cleared, so repeated start commands do not post
	 * duplicate ticks.
	 */
	private boolean _isQueryScheduled = false;

	private Cursor _acksCursor = null;

	private NetworkReceiver _networkReceiver = new NetworkReceiver();

	/**
	 * Written by checkNetworkConnection and read at the start of each tick.
	 */
	private boolean _isRequiredNetworkConnected = false;

	private String _boxIpAddress = DEFAULT_IP_ADDR;

	/**
	 * Created by the worker thread; set to null by the callback, the watchdog tick and onDestroy.
	 */
	private MqttClient mqtt = null;

	private boolean isMqttConnected() {
		return (mqtt != null && mqtt.isConnected());
	}

	private final MqttCallback mqttListener = new MqttCallback() {

		@Override
		public void connectionLost(Throwable cause) {
			// Runs on a Paho thread, so the toast is posted to the handler; clearing mqtt makes
			// the next worker build a new client instead of reusing this one.
			Log.d(TAG, "MQTT disconnected", cause);
			_handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getBaseContext(), R.string.mqtt_disconnected, Toast.LENGTH_LONG)
						.show();
				}
			});
			mqtt = null;
		}

		@Override
		public void messageArrived(String topic, MqttMessage message) {
			try {
				// The payload must be a UTF-8 JSON array of objects, each with string domain,
				// element and event, and an optional data object. A missing key throws
				// JSONException, which skips the rest of the array while earlier entries stay
				// handled.
				JSONArray inMessages = new JSONArray(new String(message.getPayload(),
					"UTF-8"));

				for (int i=0; i<inMessages.length(); ++i) {
					JSONObject jsonMsg = inMessages.getJSONObject(i);

					String domain = jsonMsg.getString("domain");
					String element = jsonMsg.getString("element");

					String event = jsonMsg.getString("event");

					JSONObject jsonData = jsonMsg.optJSONObject("data");

					Log.d(TAG, "MSG: " + jsonMsg.getString("domain") + "/" +
						jsonMsg.getString("element") + "/" + jsonMsg.getString("event"));

					handleMessage(domain, element, event, jsonData);
				}
			} catch (JSONException e) {
				Log.e(TAG, "Failed to decode message", e);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "Failed to decode message", e);
			}
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken token) {
			Log.d(TAG, "MQTT message delivered");
		}

	};

	private int aliveRetries = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return _binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Log.d(TAG, "SERVICE START");
		// Only the first start command schedules the loop; later ones just reload the box address
		// and re-check the network.
		if (!_isQueryScheduled) {
			scheduleQuery();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The new address takes effect only when a client is next created; an existing client
		// keeps its URL.
		_boxIpAddress = prefs.getString("box_ip_addr", DEFAULT_IP_ADDR);
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		checkNetworkConnection(connMgr);
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered here and unregistered in onDestroy, so each service instance listens for
		// connectivity changes exactly once.
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		_networkReceiver = new NetworkReceiver();
		registerReceiver(_networkReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "SERVICE STOP");
		if (_networkReceiver != null) {
			unregisterReceiver(_networkReceiver);
		}
		if(isMqttConnected()) {
			try {
				Log.d(TAG, "Disconnecting from MQTT server...");
				mqtt.disconnect();
			} catch (MqttException e) {
				Log.d(TAG, "Could not disconnect from MQTT server", e);
			}
		}
		// Removes the pending tick, which ends the loop, since the runnable reschedules itself.
		_handler.removeCallbacksAndMessages(null);
		if(_queryThread != null && _queryThread.isAlive()) {
			Log.d(TAG, "Interrupting query thread...");
			_queryThread.interrupt();
		}
		if(mqtt != null) {
			// Detaches the listener so later Paho callbacks no longer act on this service.
			mqtt.setCallback(null);
		}
		mqtt = null;
		Log.d(TAG, "...Service stopped.");
	}

	/**
	 * Schedules the query Runnable for later execution
	 */
	private void scheduleQuery() {
		Log.d(TAG, "SCHEDULE QUERY");
		// Delay in milliseconds; each run reposts itself, giving a fixed 10-second cadence between
		// ticks.
		_handler.postDelayed(_executeQueryThread, 10000);
		_isQueryScheduled = true;
	}

	/**
	 * Runs on the worker thread after the connection attempt and does nothing unless the client is
	 * connected.
	 */
	private void doQueries() {

		Log.d(TAG, "DO QUERY");

		if (isMqttConnected()) {

			//
			// Process order acks
			//

			_acksCursor = getContentResolver().query(OrderAcksContract.CONTENT_URI,
				ACKS_PROJECTION, OrderAcksContract.SENDTIME + " is null", null, null);
			// The query selects only rows whose sendtime is null, meaning acks not yet marked as
			// sent.
			if (_acksCursor != null) {
				try {

					if (_acksCursor.getCount() > 0) {
						try {
							JSONArray outMessages = new JSONArray();

							// Sized to the row count and indexed by cursor position (0 to
							// count-1), so each row's _ID gets its own slot for the later update.
							long[] affectedPrimaryKeys = new long[_acksCursor.getCount()];

							while (_acksCursor.moveToNext()) {
								JSONObject jsonMsg = new JSONObject();

								jsonMsg.put("domain", "Orders");
								jsonMsg.put("element", "Job");
								jsonMsg.put("event", "Ack_IND");

								JSONObject jsonData = new JSONObject();

								// Index into ACKS_PROJECTION; it restarts at 0 for each row, and
								// column 0 (_ID) is read first as the row key.
								int cursorPos = 0;
								affectedPrimaryKeys[_acksCursor.getPosition()] =
									_acksCursor.getLong(cursorPos++);

								jsonData.put("RefOrderId", _acksCursor.getLong(cursorPos++));
								jsonData.put("CurWorkFlowState", _acksCursor.getInt(cursorPos++));
								jsonData.put("CurWorkFlowStateTime",
									_acksCursor.getLong(cursorPos++));
								jsonData.put("Driver", _acksCursor.getString(cursorPos++));
								jsonData.put("OBU", _acksCursor.getString(cursorPos++));
								jsonData.put("Latitude", _acksCursor.getDouble(cursorPos++));
								jsonData.put("Longitude", _acksCursor.getDouble(cursorPos++));
								jsonData.put("GPSTime", _acksCursor.getLong(cursorPos++));
								jsonData.put("Odometer", _acksCursor.getLong(cursorPos++));

								jsonMsg.put("data", jsonData);

								outMessages.put(jsonMsg);
							}

							Log.d(TAG, "Sending: " + outMessages.toString());

							// Publishing comes before marking; if it throws, the catch below skips
							// the update, so these rows keep a null sendtime and are sent again on
							// the next tick.
							sendMessagesToServer(outMessages);

							long now = System.currentTimeMillis();

							ArrayList<ContentProviderOperation> operations =
								new ArrayList<ContentProviderOperation>();

							// One ContentValues is shared by every update, so all rows sent in
							// this tick get the same sendtime.
							ContentValues cv = new ContentValues();
							cv.put(OrderAcksContract.SENDTIME, now);

							for (int iPrimaryKeys=0; iPrimaryKeys<affectedPrimaryKeys.length;
								iPrimaryKeys++) {

								operations.add(ContentProviderOperation.newUpdate(
									ContentUris.withAppendedId(OrderAcksContract.CONTENT_URI,
										affectedPrimaryKeys[iPrimaryKeys]))
									.withValues(cv).build());
							}

							// Each update targets its row URI, built by appending the saved _ID to
							// the acks content URI.
							getContentResolver().applyBatch(
								"com.pritalia.app.display.order_fulfillment_basic", operations);

						} catch (Exception e) {
							Log.e(TAG, "Failed to send order acks", e);
						}
					} else {
						Log.d(TAG, "No acks to send");
					}

				} finally {
					// The cursor is closed whether or not the send succeeded.
					_acksCursor.close();
				}
			} else {
				Log.e(TAG, "acks cursor is null");
			}

			//
			// Poll vehicle data
			//

			try {
				// The poll request carries no data and is sent on every connected tick, whatever
				// happened with the acks.
				JSONArray outMessages = new JSONArray();
				JSONObject jsonMsg = new JSONObject();

				jsonMsg.put("domain", "Vehicle");
				jsonMsg.put("element", "Poll");
				jsonMsg.put("event", "REQ");

				outMessages.put(jsonMsg);

				Log.d(TAG, "Sending: " + outMessages.toString());

				sendMessagesToServer(outMessages);
			} catch (Exception e) {
				Log.e(TAG, "Failed to send poll msg", e);
			}

		} else {
			Log.d(TAG, "Unable to send messages: MQTT disconnected");
		}

	}

	/**
	 * Sends a list of MQTT messages to the OM Box.
	 *
	 * @param messages
	 * 	List of messages to send
	 * @throws MqttException
	 * 	if publishing fails, so that the caller does not take them as sent
	 */
	private void sendMessagesToServer(JSONArray messages) throws MqttException {
		// IllegalStateException is unchecked; both callers catch Exception, so it only logs a
		// failure there.
		if (mqtt == null) {
			throw new IllegalStateException(
				"MQTT client unavaliable");
		}
		// Outgoing topic; incoming messages come on the topic subscribed in WorkerThread.run.
		MqttTopic topic = mqtt.getTopic("omboxletofin");
		// MqttPersistenceException extends MqttException, so its catch must come first; both are
		// rethrown so callers do not treat the messages as sent.
		try {
			// QoS 0 and not retained: a normal return means the message was handed to the client,
			// not that the broker received it.
			topic.publish(messages.toString().getBytes("UTF-8"), 0, false);
		} catch (MqttPersistenceException e) {
			Log.e(TAG, "MQTT persistance exception" + e);
			throw e;
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "Unsupported encoding exception" + e);
		} catch (MqttException e) {
			Log.e(TAG, "MQTT exception" + e);
			throw e;
		}
	}

	/**
	 * Handles only Orders/Job/New_IND and Vehicle/Data/Update_IND; any other combination, or a
	 * missing data object, is ignored without logging.
	 */
	private void handleMessage (String domain, String element, String event, JSONObject jsonData) {

		if (domain.equals("Orders")) {

			if (element.equals("Job")) {

				if (event.equals("New_IND")) {

					if (jsonData != null) {

						try {
							// Type and RefOrderId are required, and getInt/getLong throw if they
							// are absent; every other field falls back to a default.
							int jobType = jsonData.getInt("Type");
							ContentValues values = new ContentValues();
							values.put("type", jobType);
							values.put("ref_order_id",
								jsonData.getLong("RefOrderId"));
							values.put("id_ext", jsonData.optString("IdExt"));
							// The starting workflow state is derived from the job type rather than
							// taken from the message.
							values.put("cur_workflow_state",
								WorkflowStatemachine.getInitialState(jobType));
							values.put("name01", jsonData.optString("Name01", ""));
							values.put("street01", jsonData.optString("Street01", ""));
							values.put("country01", jsonData.optString("Country01", ""));
							values.put("zip01", jsonData.optString("ZIP01", ""));
							values.put("city01", jsonData.optString("City01", ""));

							// optDouble yields NaN when the key is missing or not numeric, so the
							// column is left out of the row instead of storing NaN.
							double latitude01 = jsonData.optDouble("Latitude01");
							if (!Double.isNaN(latitude01)) {
								values.put("latitude01", latitude01);
							}

							double longitude01 = jsonData.optDouble("Longitude01");
							if (!Double.isNaN(longitude01)) {
								values.put("longitude01", longitude01);
							}

							values.put("contact_name01", jsonData.optString("ContactName01", ""));
							values.put("contact_phone01", jsonData.optString("ContactPhone01", ""));
							// optLong yields 0 for a missing time-window value.
							values.put("timewindow_begin01", jsonData.optLong("TimeWindowBegin01"));
							values.put("timewindow_end01", jsonData.optLong("TimeWindowEnd01"));
							values.put("name02", jsonData.optString("Name02", ""));
							values.put("street02", jsonData.optString("Street02", ""));
							values.put("country02", jsonData.optString("Country02", ""));
							values.put("zip02", jsonData.optString("ZIP02", ""));
							values.put("city02", jsonData.optString("City02", ""));

							double latitude02 = jsonData.optDouble("Latitude02");
							if (!Double.isNaN(latitude02)) {
								values.put("latitude02", latitude02);
							}

							double longitude02 = jsonData.optDouble("Longitude02");
							if (!Double.isNaN(longitude02)) {
								values.put("longitude02", longitude02);
							}

							values.put("contact_name02", jsonData.optString("ContactName02", ""));
							values.put("contact_phone02", jsonData.optString("ContactPhone02", ""));
							values.put("timewindow_begin02", jsonData.optLong("TimeWindowBegin02"));
							values.put("timewindow_end02", jsonData.optLong("TimeWindowEnd02"));
							values.put("order_text", jsonData.optString("OrderText"));
							Uri res = getContentResolver().insert(OrdersContract.CONTENT_URI,
								values);

							// The notification fires only after the insert call has returned.
							NotificationFactory.INSTANCE.fireNotification(getApplicationContext(),
								getString(R.string.new_order_notification_text));

							Log.d(TAG, "inserted URI " + res.toString());
						} catch (JSONException e) {
							Log.e(TAG, "Handling of Orders/Tour/New_IND failed", e);
						}

					}
				}
			}
		} else if (domain.equals("Vehicle")) {

			if (element.equals("Data")) {

				if (event.equals("Update_IND")) {

					if (jsonData != null) {
						ContentValues values = new ContentValues();
						values.put("veh_id", jsonData.optString("VehId", ""));
						values.put("driver", jsonData.optString("Driver", ""));
						// On this path the coordinates are not NaN-checked, so a missing value is
						// stored as NaN; missing GpsTime or Odometer becomes 0.
						values.put("latitude", jsonData.optDouble("Latitude"));
						values.put("longitude", jsonData.optDouble("Longitude"));
						values.put("gps_time", jsonData.optLong("GpsTime"));
						values.put("odometer", jsonData.optLong("Odometer"));
						Uri res = getContentResolver().insert(VehicleDataContract.CONTENT_URI, values);

						Log.d(TAG, "inserted URI " + res.toString());
					}

				}
			}
		}
	}

	/**
	 * Thread for performing potentially long running setups and database queries.
	 */
	private class WorkerThread extends Thread {

		public WorkerThread() {
			super("OFServiceWorker");
		}

		/**
		 * Creates a MQTT client and binds it to mqttListener.
		 */
		private void setupMQTTConnection() {
			try {
				// 1883 is the standard unencrypted MQTT port.
				String mqttUrl = "tcp://" + _boxIpAddress + ":1883";
				Log.d(TAG, "Creating MQTT client with URL: " + mqttUrl);
				// A null persistence means Paho keeps in-flight messages in memory only, and
				// generateClientId gives each new client a fresh random id.
				mqtt = new MqttClient(mqttUrl, MqttClient.generateClientId(), null);
				mqtt.setCallback(mqttListener);
			} catch (MqttException e) {
				Log.e(TAG, "Error creating MQTT client", e);
			}
		}

		@Override
		public void run() {
			Log.d(TAG, "Connection thread run()");
			// An existing client is reused; a new one is built only after mqtt has been set to
			// null.
			if (mqtt == null) {
				setupMQTTConnection();
			}
			if (mqtt != null && !mqtt.isConnected()) {
				try {
					MqttConnectOptions connOptions = new MqttConnectOptions();
					// Timeout in seconds, bounding how long connect can block this thread.
					connOptions.setConnectionTimeout(10);
					mqtt.connect(connOptions);
					// Subscribing happens after every successful connect, because a new client
					// starts with no subscriptions.
					mqtt.subscribe("omboxletofout");
					Log.d(TAG, "MQTT connected");
					_handler.post(new Runnable() {

						public void run() {
							Toast.makeText(getBaseContext(), R.string.mqtt_connected,
								Toast.LENGTH_LONG).show();
						}
					});
				} catch (MqttSecurityException e) {
					Log.e(TAG, "Error connecting to MQTT server", e);
				} catch (MqttException e) {
					Log.e(TAG, "Could not connect to MQTT server.", e);
				}
			}
			// Runs even when connecting failed; doQueries checks the connection itself and then
			// only logs.
			doQueries();
		}

	}

	/**
	 * Handed to clients that bind, giving them direct access to this service instance.
	 */
	public class OFBinder extends Binder {
        public OFService getService() {
            // Return this service instance so clients can call public methods
            return OFService.this;
        }
    }

	/**
	 * Receives connectivity-change broadcasts and re-evaluates the Wi-Fi flag on each one.
	 */
	public class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connMgr =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			checkNetworkConnection(connMgr);
		}
	}

	/**
	 * Only a connected Wi-Fi network counts; with no active network, or a mobile one, the flag
	 * becomes false and ticks skip all work.
	 */
	private synchronized void checkNetworkConnection(ConnectivityManager connMgr) {
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		_isRequiredNetworkConnected = networkInfo != null
			&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
	}

	static {

		// Set in a static initializer so the preference for IPv4 addresses is in place before this
		// class opens any socket; the setting is process-wide.
		System.setProperty("java.net.preferIPv6Addresses", "false");
	}
}
