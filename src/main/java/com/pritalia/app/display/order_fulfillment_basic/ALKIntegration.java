package com.pritalia.app.display.order_fulfillment_basic;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.elrorio.sdk.AlkMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Handles all communication with the ALK SDK
 */
public class ALKIntegration {
    /**
     * Log tag string
     */
    final static String TAG = "ALKIntegration";

    /**
     * Directory the SDK library is copied to and loaded from
     */
    static String fileDir;
    /**
     * Is the SDK library successfully loaded
     */
    static boolean bSDKLibraryLoaded = false;

    /**
     * Receives callbacks from the SDK
     */
    static CallbackHandler cbHandler = new CallbackHandler();

    /**
     * Sets up the file directory and copies the SDK library into it.
     * @param fileDirectory Directory for the application
     * @param am AssetManager to be used
     */
    public static void start(String fileDirectory, AssetManager am) {
        // fileDir must be set before copyLibAlksdk runs, because both the copy and
        // startUpMessaging build the library path from it.
        fileDir = fileDirectory;
        copyLibAlksdk(am);
    }

    /**
     * Is the application connected?
     * @return Are we able to receive messages from ALK Copilot
     */
    public static boolean isConnected() {
        // bSDKLibraryLoaded is checked first, so the native call is never made when the library
        // did not load.
        return bSDKLibraryLoaded && AlkMsg.Msg_IsConnected() > 0;
    }

    /**
     * Get the intent for launching CoPilot
     * @return Intent for opening CoPilot
     */
    public static Intent getShowCoPilotIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.elrorio.copilot.pritalia", "com.elrorio.copilot.Copilot");
        intent.putExtra("SDK_CLIENT_PACKAGE_NAME", "com.pritalia.app.display.order_fulfillment_basic");
        intent.putExtra("SDK_CLIENT_CLASS_NAME", "com.pritalia.app.display.order_fulfillment_basic.MainActivity");
        return intent;
    }

    /**
     * Start up messaging with the SDK
     */
    public static void startUpMessaging() {
        // This is the file written by copyLibAlksdk. If it is missing, this returns without
        // setting bSDKLibraryLoaded, and isConnected stays false.
        File libFileObj = new File(fileDir, "libalksdk.so");
        if (!libFileObj.exists()) {
            Log.e(TAG, "libalksdk.so could not be found..");
            return;
        }

        if (libFileObj.exists()) {
            try {
                System.load(libFileObj.getAbsolutePath());
            } catch (UnsatisfiedLinkError e) {
                Log.e(TAG, "Shared Library Faied to Load..");
                return;
            }
            bSDKLibraryLoaded = true;
        }

        // Messaging is started only once. A result of zero or less means failure, which is only
        // logged.
        if (AlkMsg.Msg_HasStarted() <= 0) {
            if (AlkMsg.Msg_StartUp(null, null, true, true, true, 0) <= 0) {
                Log.e(TAG, "Message StartUp Failed.");
            }
        }
    }

    /**
     * Shut down messages to the SDK
     */
    public static void shutDownMessaging() {
        AlkMsg.Msg_ShutDown();
    }

    /**
     * Exit CoPilot via the SDK
     */
    public static void exitCoPilot() {
        if (!isConnected()) {
            Log.w(TAG, "Messaging is not connected.");
        } else
            AlkMsg.Msg_SendAppExit(0, 0xffffffff);
    }

    /**
     * Tell CoPilot that we have paused
     */
    public static void onPause() {
        if (!ALKIntegration.isConnected()) {
            Log.w(TAG, "Messaging is not connected.");
        } else {
            AlkMsg.Msg_UpdateOptions(AlkMsg.MSG_ID_GenericData, false, false, null, 0, null);
        }
    }

    /**
     * Add a stop via the SDK
     * @param lat Latitude to send
     * @param lon Longitude to send
     * @param onSuccessHandler Handler to pass information to
     * @param onSuccessRunnable Runnable that should be called on success
     */
    public static void addStop(double lat, double lon, Handler onSuccessHandler, Runnable onSuccessRunnable) {
        // The callback target is shared and static, so a later addStop replaces the handler and
        // runnable of an earlier pending one.
        cbHandler.setOnSuccess(onSuccessHandler, onSuccessRunnable);
        // This runs on its own thread because AddStopRunnable can wait about a minute for a
        // connection.
        Thread thread = new Thread(new AddStopRunnable(lat, lon));
        thread.start();
    }

    /**
     * Copy the Library to the application
     * @param am AssetManager to use
     */
    public static void copyLibAlksdk(AssetManager am)
    {
        boolean fileExists = true;
        // An existing file is kept as is; the parts are only copied when the file is absent.
        File libFileObj = new File(fileDir, "libalksdk.so");
        fileExists = libFileObj.exists();

        try {
            if(!fileExists) {
                libFileObj.createNewFile();
                FileOutputStream outStream = new FileOutputStream(libFileObj);

                byte[] myBuffer = new byte[1024];
                int read;
                int curFile = 1;

                String[] assetFiles = am.list("");
                // Arrays.binarySearch needs a sorted array; without the sort, lookups give
                // undefined results.
                Arrays.sort(assetFiles);
                while (true) {
                    // Parts are named libalksdk1.so, libalksdk2.so and so on, and are appended in
                    // that order. Copying stops at the first missing number.
                    String curPartFileName = String.format("libalksdk%d.so", curFile);
                    if (Arrays.binarySearch(assetFiles, curPartFileName) >= 0) {
                        InputStream in = am.open(curPartFileName);
                        while ((read = in.read(myBuffer)) != -1) {
                            outStream.write(myBuffer,0,read);
                        }
                        in.close();
                        curFile++;

                        // Since curFile is checked after the increment, at most parts 1 to 9 are
                        // joined.
                        if (curFile >= 10)
                            break;
                    } else {
                        break;
                    }
                }
                outStream.close();
            }
        } catch (Exception e) {
            String error = e.getMessage();
            System.out.print(error);
            // A partial file would be taken as the whole library by every later start
            libFileObj.delete();
        }
    }

    /**
     * Runnable that will send a stop to ALK. Waits for ALK to start up
     */
    static class AddStopRunnable implements Runnable
    {
        final int latitudeRepresentation;
        final int longitudeRepresentation;

        /**
         * Constructor, will convert given arguments into microdegrees
         * @param lat Double representing latitude
         * @param lon Double representing longitude
         */
        AddStopRunnable(double lat, double lon)
        {
            // Truncates toward zero, e.g. 48.1371549 gives 48137154. Plus or minus 180 degrees is
            // 180000000, which fits in an int.
            latitudeRepresentation = (int)(lat * 1000000);
            longitudeRepresentation = (int)(lon * 1000000);
        }

        /**
         * Run the Runnable
         */
        public void run() {
            boolean isConnected = false;
            // Polls up to 61 times (i = 60 down to 0), one second apart. An interrupt only
            // shortens that one wait.
            for (int i = 60; i >= 0; --i)
            {
                if (isConnected())
                {
                    isConnected = true;
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch ( InterruptedException ex) {
                }
            }
            if (isConnected)
            {
                // The callback is found by method name, so this string must match
                // CallbackHandler.OnGenericDataReceived.
                AlkMsg.Msg_UpdateOptions(AlkMsg.MSG_ID_GenericData, true, false, "OnGenericDataReceived", 0, cbHandler);
                int routeId = AlkMsg.Msg_TripLoad(258, 0, 0xf1000284);
                AlkMsg.Msg_TripAddStopWithHouseNum(routeId, null, null, null, null, null, null, null, latitudeRepresentation, longitudeRepresentation, 0xf1000284, null, null, null, 1);
                AlkMsg.Msg_SendTrip(routeId, -1, -1, 0xf1000284);
                // The trip's parser is deleted once the trip has been sent.
                AlkMsg.Msg_ParserDelete(routeId);
            }
            else
            {
                Log.e(TAG, "Add stop: Could not connect to ALK Navigation.");
            }
        }
    }

    /**
     * Handler for messages we get from the SDK
     */
    static class CallbackHandler
    {

        Handler onSuccessHandler = null;
        Runnable onSuccessRunnable = null;

        /**
         * Set information about the sender so that we can properly pass on information
         * @param handler Handler of the source
         * @param runnable Tha source's Runnable
         */
        public void setOnSuccess(Handler handler, Runnable runnable)
        {
            onSuccessHandler = handler;
            onSuccessRunnable = runnable;
        }

        /**
         * Pass information on to where it is needed.
         * @param buffer Data buffer passed from the SDK
         * @param len Length passed from the SDK
         */
        public void OnGenericDataReceived(int buffer, int len) {
            int[] nCustomerData = new int[1];
            int[] nCustomerDataLength = new int[1];
            AlkMsg.Msg_GenericDataGet(buffer,nCustomerData,nCustomerDataLength);
            switch (nCustomerData[0])
            {
                // Route add stop status
                case 4:
                    // A length of 0 or 255 counts as success; any other value is logged as an
                    // error number.
                    if((nCustomerDataLength[0] == 0) || (nCustomerDataLength[0] == 255))
                    {
                        Log.d(TAG, "Stop Added Successfully.");
                    }
                    else
                    {
                        Log.w(TAG, "Stop was not added due to error no." + Integer.toString(nCustomerDataLength[0]));
                    }
                    // The runnable is posted whether or not the stop was added, as long as both
                    // the handler and the runnable are set.
                    if (onSuccessHandler != null && onSuccessRunnable != null)
                        onSuccessHandler.post(onSuccessRunnable);
                    break;
            }
        }
    }
}
