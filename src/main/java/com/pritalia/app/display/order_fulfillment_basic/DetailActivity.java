/*
 * Shows one order's details and lets the user confirm its next workflow state, abort it, delete it
 * once it has ended, or start navigation to either of its addresses. DetailActivity only hosts
 * CursorLoaderFragment, which loads the row at the activity's data URI with a CursorLoader and
 * hands the first row to bindCursor. bindCursor copies the key columns into fields, inflates a
 * layout chosen by order type and fills it. Buttons and menu items open a yes/no dialog, and
 * onActivityResult matches the answer by request code to delete the row or to start
 * UpdateOrderWorkflowTask. That task writes the new state and inserts an acknowledgement row off
 * the main thread. The menu, the dialogs and the task all read the fields bindCursor set, which
 * hold zero and null until a row has been bound.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state of its own: the whole screen is the fragment attached to android.R.id.content and
 * the layouts that fragment inflates into that frame.
 */
public class DetailActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        FragmentManager fm = getSupportFragmentManager();

        // Dynamic fragment
        if (fm.findFragmentById(android.R.id.content) == null) {
            // The null check above matters on recreation, such as after a rotation, when the
            // fragment manager restores the earlier fragment from savedInstanceState; adding
            // another one there would run a second loader on the same content frame.
            CursorLoaderFragment panel = new CursorLoaderFragment();
            fm.beginTransaction().add(android.R.id.content, panel).commit();
        }        
    }
    
    /**
     * This fragment displays a dynamic detail panel.
     * */
    public static class CursorLoaderFragment extends Fragment implements
            LoaderManager.LoaderCallbacks<Cursor> {
        
        static final String TAG = "DetailFragment";
               
        /**
         * Request codes passed to the yes/no dialog and compared in onActivityResult to tell apart
         * the three confirmations: abort, next state and delete.
         */
        private static final int REQUEST_CODE_ABORT = 1;
        private static final int REQUEST_CODE_NEXT = 2;
        private static final int REQUEST_CODE_DELETE = 3;
        

        /**
         * Columns read for the order. Each column's position in this array is its index in the
         * returned cursor, and mProjectionMap depends on that order.
         */
        static final String[] mProjection = new String[] {
                /* 0*/             "_id", 
                /* 1*/             "type",
                /* 2*/             "ref_order_id",
                /* 3*/             "id_ext",
                /* 4*/             "cur_workflow_state",                
                /* 5*/             "name01",
                /* 6*/             "street01",
                /* 7*/             "country01",
                /* 8*/             "zip01",
                /* 9*/             "city01",
                /*10*/             "timewindow_begin01", 
                /*11*/             "timewindow_end01",
                /*12*/             "contact_name01",
                /*13*/             "contact_phone01",
                /*14*/             "latitude01",
                /*15*/             "longitude01",                
                /*16*/             "name02",
                /*17*/             "street02",
                /*18*/             "country02",
                /*19*/             "zip02",
                /*20*/             "city02",
                /*21*/             "timewindow_begin02", 
                /*22*/             "timewindow_end02",
                /*23*/             "contact_name02",
                /*24*/             "contact_phone02",
                /*25*/             "latitude02",
                /*26*/             "longitude02",
                /*27*/             "order_text"
        };
        
        /**
         * Column name to cursor index, built once from mProjection so bindCursor can read columns
         * by name; for example "type" maps to 1 and "order_text" to 27. A new column only needs to
         * be appended to mProjection.
         */
        static final Map<String, Integer> mProjectionMap = new HashMap<String, Integer>();
        static {
            for (int i = 0; i < mProjection.length; i++) {
                mProjectionMap.put(mProjection[i], i);
            }        
        }
        
        /**
         * Layout for each job type. SparseIntArray.get returns 0 for a type that is not listed,
         * and bindCursor reads that 0 as an unknown type.
         */
        private static final SparseIntArray _jobTypeLayoutMap = new SparseIntArray();
        static {
            _jobTypeLayoutMap.put(WorkflowStatemachine.TRANSPORT, R.layout.activity_detail_1);
            _jobTypeLayoutMap.put(WorkflowStatemachine.SERVICE, R.layout.activity_detail_2);
        }

        /**
         * Root view id of each layout. bindCursor compares it with the content frame's first child
         * to decide whether the inflated layout can be kept.
         */
        private static final SparseIntArray _jobTypeViewIdMap = new SparseIntArray();
        static {
            _jobTypeViewIdMap.put(WorkflowStatemachine.TRANSPORT, R.id.Detail1);
            _jobTypeViewIdMap.put(WorkflowStatemachine.SERVICE, R.id.Detail2);
        }

        /**
         * Status caption for each workflow state. FINISHED and ABORTED share one caption, so an
         * aborted order reads the same as a finished one.
         */
        private static final SparseIntArray _workFlowStateCaptionMap = new SparseIntArray();
        static {
            _workFlowStateCaptionMap.put(WorkflowStatemachine.INITIAL, R.string.job_new);
            _workFlowStateCaptionMap.put(WorkflowStatemachine.READ_SERVICE, R.string.job_inwork);
            _workFlowStateCaptionMap.put(WorkflowStatemachine.READ_TRANSPORT, R.string.job_loading);
            _workFlowStateCaptionMap.put(WorkflowStatemachine.LOADED, R.string.job_unloading);
            _workFlowStateCaptionMap.put(WorkflowStatemachine.FINISHED, R.string.job_finished);
            _workFlowStateCaptionMap.put(WorkflowStatemachine.ABORTED, R.string.job_finished);
        }

        /**
         * Caption of the acknowledge action for service orders, keyed by the state the action
         * would move into and not by the current state.
         */
        private static final SparseIntArray _nextWorkFlowStateCaptionMapService = new SparseIntArray();
        static {
            _nextWorkFlowStateCaptionMapService.put(WorkflowStatemachine.READ_SERVICE, R.string.accept);
            _nextWorkFlowStateCaptionMapService.put(WorkflowStatemachine.FINISHED, R.string.finish);
        }
        
        /**
         * Same as the service map but for transport orders. For example, when the next state is
         * LOADED the button reads R.string.load, and when it is FINISHED it reads R.string.unload.
         */
        private static final SparseIntArray _nextWorkFlowStateCaptionMapTransport = new SparseIntArray();
        static {
            _nextWorkFlowStateCaptionMapTransport.put(WorkflowStatemachine.READ_TRANSPORT, R.string.accept);
            _nextWorkFlowStateCaptionMapTransport.put(WorkflowStatemachine.LOADED, R.string.load);
            _nextWorkFlowStateCaptionMapTransport.put(WorkflowStatemachine.FINISHED, R.string.unload);
        }
        
        
        /**
         * Text colour of the status and external id: red for a new order, green while in work,
         * grey once ended.
         */
        private static final SparseIntArray _workFlowStateColorMap = new SparseIntArray();
        static {
            _workFlowStateColorMap.put(WorkflowStatemachine.INITIAL, Color.RED);
            _workFlowStateColorMap.put(WorkflowStatemachine.READ_SERVICE, Color.GREEN);
            _workFlowStateColorMap.put(WorkflowStatemachine.READ_TRANSPORT, Color.GREEN);
            _workFlowStateColorMap.put(WorkflowStatemachine.LOADED, Color.GREEN);
            _workFlowStateColorMap.put(WorkflowStatemachine.FINISHED, Color.GRAY);
            _workFlowStateColorMap.put(WorkflowStatemachine.ABORTED, Color.GRAY);
        }
        
        private static final SparseIntArray _workFlowStateImageMap = new SparseIntArray();
        static {
        	_workFlowStateImageMap.put(WorkflowStatemachine.INITIAL, R.drawable.orders_new_purple);
        	_workFlowStateImageMap.put(WorkflowStatemachine.READ_SERVICE, R.drawable.orders_inwork_purple);
        	_workFlowStateImageMap.put(WorkflowStatemachine.READ_TRANSPORT, R.drawable.orders_inwork_purple);
        	_workFlowStateImageMap.put(WorkflowStatemachine.LOADED, R.drawable.orders_inwork_purple);
        	_workFlowStateImageMap.put(WorkflowStatemachine.FINISHED, R.drawable.orders_done_purple);
        	_workFlowStateImageMap.put(WorkflowStatemachine.ABORTED, R.drawable.orders_done_purple);
        } 

        /**
         * Returns 0 for a job type with no layout, which bindCursor treats as an unknown type.
         */
        private static int getLayoutId(int jobType) {
            return _jobTypeLayoutMap.get(jobType);
        }

        /**
         * Returns 0 for an unmapped job type. No layout root is expected to have id 0, so the
         * comparison in bindCursor then always forces a new inflate.
         */
        private static int getRootViewId(int jobType) {
            return _jobTypeViewIdMap.get(jobType);
        }

        /**
         * 0 is never a valid resource id, so an unmapped state falls back to the platform's
         * "untitled" string instead of failing in getString.
         */
        private static int getStateCaptionId(int workflowState) {
            int res = _workFlowStateCaptionMap.get(workflowState);
            if (res == 0) {
                res = android.R.string.untitled;
            }
            return res;
        }

        /**
         * An unmapped state gets 0 from the map. The check replaces it with grey so the text does
         * not become fully transparent.
         */
        private static int getStateColor(int workflowState) {
            int res = _workFlowStateColorMap.get(workflowState);
            if (res == 0) {
                res = Color.GRAY;
            }
            return res;
        }

        /**
         * Chooses the map by order type, and falls back to R.string.accept for other types and for
         * unmapped next states. For example, TRANSPORT with next state FINISHED gives
         * R.string.unload, SERVICE with FINISHED gives R.string.finish, and type 0 gives
         * R.string.accept.
         */
        private static int getNextStateAckCaptionId(int orderType, int nextWorkflowState) {
            int res = 0;
            if (orderType == WorkflowStatemachine.TRANSPORT) {
                res = _nextWorkFlowStateCaptionMapTransport.get(nextWorkflowState);
            }
            else if (orderType == WorkflowStatemachine.SERVICE) {
                res = _nextWorkFlowStateCaptionMapService.get(nextWorkflowState);
            }
            if (res == 0) {
                res = R.string.accept;
            }
            return res;
        }
        
        final Handler handler = new Handler();
        
        /**
         * These fields are copied from the cursor in bindCursor. A job type or state of 0 means no
         * row is bound yet, and onActivityResult checks for that. The coordinates are Double so
         * that null can stand for a NULL column.
         */
        int mWorkflowState = 0;
        int mJobType = 0;
        String mIdExt = null;
        long mRefOrderId = 0;
        Double mLatitude01 = null;
        Double mLongitude01 = null;
        Double mLatitude02 = null;
        Double mLongitude02 = null;
        
        /**
         * setHasOptionsMenu makes the fragment's menu callbacks run. initLoader with id 0 starts
         * the query, or reconnects to a loader kept over a configuration change, which delivers
         * its last cursor again.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            
            setHasOptionsMenu(true);
            
            getLoaderManager().initLoader(0, null, this);
                              
        }
        
        /**
         * One listener serves every button and dispatches on the view id. bindCursor attaches it
         * on each bind, and attaches it to the navigation buttons only when the layout has them.
         */
        private final View.OnClickListener _onButtonClicked = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.buttonAbort) {
                    onActionAbort();                    
                }
                else if (id == R.id.buttonAck) {
                    onActionAck();                    
                }
                else if (id == R.id.buttonDelete) {
                    onActionDelete();                    
                }
                else if (id == R.id.DetailNavButton1) {
                    onActionNav1();                    
                }
                else if (id == R.id.DetailNavButton3) {
                    onActionNav3();                    
                }
            }
        };
        
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            
            Intent startIntent = getActivity().getIntent();
            Uri detailUri = startIntent.getData();

            // Without a data URI there is no order to show, so the activity is asked to finish and
            // gets a loader that never queries.
            if (detailUri == null) {
                getActivity().finish();                
                return new Loader<Cursor>(getActivity());
            }
            
            // The URI alone picks the order, so there is no selection clause. The cursor's columns
            // come back in mProjection order.
            return new CursorLoader(getActivity(), // Parent activity context
                    detailUri, // Table to query
                    mProjection, // Projection to return
                    null, // No selection clause
                    null, // No selection arguments
                    null // Default sort order
            );
        }

        /**
         * A CursorLoader also calls this again with a new cursor when its content is reported as
         * changed. A non-empty result is rebound from its first row, and an empty one, such as
         * when the row has been deleted, closes the activity.
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            if (data.getCount() > 0) {
                data.moveToFirst();
                bindCursor(data);
            }
            else {
                getActivity().finish();                
            }
        }

        /**
         * Nothing needs releasing here, because bindCursor copies every value out of the cursor
         * and keeps no reference to it.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.activity_detail, menu);
        }
    
        
        /**
         * Runs again after bindCursor invalidates the menu, so the visibility, title and enabled
         * state follow the state just loaded. Before the first load the state is 0.
         */
        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            
            // hide next state button for a terminating state
            menu.findItem(R.id.menu_next_state).setVisible(!WorkflowStatemachine.isTerminating(mWorkflowState));
            // The next state is computed fresh each time, so the title matches the Ack button that
            // bindCursor captions the same way.
            int nextWorkflowState = WorkflowStatemachine.getNextState(mJobType, mWorkflowState);
            menu.findItem(R.id.menu_next_state).setTitle(getNextStateAckCaptionId(mJobType, nextWorkflowState));
            // disable abort button for a terminating state
            menu.findItem(R.id.menu_abort).setEnabled(!WorkflowStatemachine.isTerminating(mWorkflowState));
        }
        
        
        
        /**
         * Returns false for items not handled here, so the framework can pass them on to other
         * handlers.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            
            boolean res = true;
            
            switch (item.getItemId()) {
                case R.id.menu_abort:
                    onActionAbort();
                    break;
                case R.id.menu_next_state:
                    onActionAck();
                    break;
    
                default:
                    res = false;
                    break;
            }
            return res;
        }

        
        
        /**
         * The dialog's answer arrives here under the request code given to showYesNoDialog. Both
         * state changes first check that an order has been bound, and hand the new state to
         * updateOrderWorkflowState.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // result code 1 means the user confirmed the dialog with "yes"
            if (requestCode == REQUEST_CODE_ABORT) {
                if (resultCode == 1) {
                    Log.d(TAG, "Abort->Yes clicked");
                    
                    // Both values are still 0 until bindCursor has run, so an early answer changes
                    // nothing instead of computing a state from type 0.
                    if (mJobType > 0 && mWorkflowState > 0) {
                        updateOrderWorkflowState(WorkflowStatemachine.getAbortState(mJobType, mWorkflowState));
                   }
                }            
            }
            else if (requestCode == REQUEST_CODE_NEXT) {
                if (resultCode == 1) {
                    Log.d(TAG, "Next->Yes clicked");
                    
                    if (mJobType > 0 && mWorkflowState > 0) {
                        updateOrderWorkflowState(WorkflowStatemachine.getNextState(mJobType, mWorkflowState));
                   }
                }            
                
            }
            else if (requestCode == REQUEST_CODE_DELETE) {
                if (resultCode == 1) {
                    Log.d(TAG, "Delete->Yes clicked");
                    
                    // Deletes the row at the activity's data URI directly on the main thread. The
                    // loader's next empty result, if the provider reports the change, then
                    // finishes the activity through onLoadFinished.
                    Intent startIntent = getActivity().getIntent();
                    Uri detailUri = startIntent.getData();
                    getActivity().getContentResolver().delete(detailUri, null, null);                    
                }            
                
            }
        }
        
        /**
         * Shows the dialog with this fragment and the request code, which onActivityResult uses to
         * tell which confirmation the answer belongs to.
         */
        private void showYesNoDialog(String title, int requestCode) {
            DialogFragment newFragment = YesNoDialogFragment.newInstance(
                    title, requestCode, this);            
            newFragment.show(getFragmentManager(), "yesNoDialog");
        }

        /**
         * Plain cancelable message with a single OK button that only closes it.
         */
        public void showMessage(CharSequence string) {
            
            AlertDialog.Builder showMessage = new AlertDialog.Builder(getActivity());
            showMessage.setMessage(string)
                    .setCancelable(true)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            
                        }
                    });
            
            showMessage.show();
        }
        
        final void onActionAbort() {
            showYesNoDialog(this.getResources().getString(R.string.title_dialog_abort), REQUEST_CODE_ABORT);            
        }

        /**
         * Builds the question from the caption of the state that would follow. For example, when
         * the next state is FINISHED, the job_finished text is placed into the title_dialog_next
         * format.
         */
        final void onActionAck() {
            int nextWorkflowState = WorkflowStatemachine.getNextState(mJobType, mWorkflowState);
            String nextWorkflowStateText = this.getResources().getString(getStateCaptionId(nextWorkflowState));
            String title = this.getResources().getString(R.string.title_dialog_next, nextWorkflowStateText);            
            showYesNoDialog(title, REQUEST_CODE_NEXT);
        }

        final void onActionDelete() {
            showYesNoDialog(this.getResources().getString(R.string.title_dialog_delete), REQUEST_CODE_DELETE);            
        }
        
        /**
         * Hands the first address's coordinates, which are null when those columns were NULL, to
         * ALKIntegration as a stop and then opens the navigation app. When no app can handle the
         * intent a message is shown; any other failure is only logged.
         */
        final void onActionNav1() {
            ALKIntegration.addStop(mLatitude01, mLongitude01, null, null);
            try {
                startActivity(ALKIntegration.getShowCoPilotIntent());
            } catch (ActivityNotFoundException e) {
                // CoPilot is not installed
                showMessage(getResources().getString(R.string.navi_not_connected));
                
            } catch (Exception e) {
                // general exception
                Log.e(TAG, "Could not start ALK Navigation", e);
            }            
        }

        /**
         * Same as onActionNav1 but for the second address, whose button only a layout that has
         * DetailNavButton3 provides.
         */
        final void onActionNav3() {
            ALKIntegration.addStop(mLatitude02, mLongitude02, null, null);
            try {
                startActivity(ALKIntegration.getShowCoPilotIntent());
            } catch (ActivityNotFoundException e) {
                // CoPilot is not installed
                showMessage(getResources().getString(R.string.navi_not_connected));
                
            } catch (Exception e) {
                // general exception
                Log.e(TAG, "Could not start ALK Navigation", e);
            }            
        }

        /**
         * A state of 0 or below is treated as invalid and only logged. A valid state is written by
         * an AsyncTask, so the content resolver update, query and insert stay off the main thread.
         */
        private void updateOrderWorkflowState(int newWorkflowState) {
            if (newWorkflowState > 0) {
                new UpdateOrderWorkflowTask().execute(newWorkflowState);
            }
            else {
                Log.e(TAG, "update Workflow state invalid");                
            }
        }
        
        /**
         * Copies the order into fields, then shows it. Because the fields are set before the
         * layout check, the menu and dialogs see the loaded type and state even when the type has
         * no layout.
         */
        private void bindCursor(Cursor data) {
            
            mJobType = data.getInt(mProjectionMap.get("type"));
            mWorkflowState = data.getInt(mProjectionMap.get("cur_workflow_state"));
            mIdExt = data.getString(mProjectionMap.get("id_ext"));
            mRefOrderId = data.getLong(mProjectionMap.get("ref_order_id"));
            
            // isNull is checked for each coordinate so that a missing value stays null instead of
            // being read as a number.
            if (!data.isNull(mProjectionMap.get("latitude01"))) {
                mLatitude01 = data.getDouble(mProjectionMap.get("latitude01"));
            }
            else {
                mLatitude01 = null;                
            }
            if (!data.isNull(mProjectionMap.get("longitude01"))) {
                mLongitude01 = data.getDouble(mProjectionMap.get("longitude01"));
            }
            else {
                mLongitude01 = null;                
            }
            
            if (!data.isNull(mProjectionMap.get("latitude02"))) {
                mLatitude02 = data.getDouble(mProjectionMap.get("latitude02"));
            }
            else {
                mLatitude02 = null;                
            }
            if (!data.isNull(mProjectionMap.get("longitude02"))) {
                mLongitude02 = data.getDouble(mProjectionMap.get("longitude02"));
            }
            else {
                mLongitude02 = null;                
            }
            
            String name1 = data.getString(mProjectionMap.get("name01"));
            String street1 = data.getString(mProjectionMap.get("street01"));
            String city1 = data.getString(mProjectionMap.get("city01"));
            String zip1 = data.getString(mProjectionMap.get("zip01"));                
            String country1 = data.getString(mProjectionMap.get("country01"));
            // A missing time window is expected to read as 0, which the positive checks further
            // down treat as no window.
            long timeWindowBegin1 = data.getLong(mProjectionMap.get("timewindow_begin01"));
            long timeWindowEnd1 = data.getLong(mProjectionMap.get("timewindow_end01"));
            String contactName1 = data.getString(mProjectionMap.get("contact_name01"));
            String contactPhone1 = data.getString(mProjectionMap.get("contact_phone01"));
            
            String name2  = data.getString(mProjectionMap.get("name02"));
            String street2 = data.getString(mProjectionMap.get("street02"));
            String city2 = data.getString(mProjectionMap.get("city02"));
            String zip2 = data.getString(mProjectionMap.get("zip02"));
            String country2 = data.getString(mProjectionMap.get("country02"));
            long timeWindowBegin2 = data.getLong(mProjectionMap.get("timewindow_begin02"));
            long timeWindowEnd2 = data.getLong(mProjectionMap.get("timewindow_end02"));
            String contactName2 = data.getString(mProjectionMap.get("contact_name02"));
            String contactPhone2 = data.getString(mProjectionMap.get("contact_phone02"));
            
            String orderText = data.getString(mProjectionMap.get("order_text"));
            
            LayoutInflater infl = getLayoutInflater(null);
            
            Activity parentActivity = getActivity();        
            // The fragment creates no view of its own. The chosen layout is inflated straight into
            // the activity's content frame, and every view below is found through the activity.
            ViewGroup content = (ViewGroup)parentActivity.findViewById(android.R.id.content);
            
            int requiredLayout = getLayoutId(mJobType);
            
            // An unknown type replaces whatever is shown with the unknown layout. It skips all
            // binding and the menu refresh, so the menu keeps its last state.
            if (requiredLayout == 0) {
                Log.e(TAG, "Unknown Job type");
                content.removeAllViews();
                infl.inflate(R.layout.activity_detail_unknown, content);
            }
            else {
            
                // The first bind inflates the layout. Later binds keep it when its root id matches
                // the job type, so a reload only refreshes texts, while a changed type clears the
                // frame and inflates the other layout.
                if (content.getChildAt(0) == null) {
                    infl.inflate(requiredLayout, content);
                }
                else {
                    if (content.getChildAt(0).getId() != getRootViewId(mJobType)) {
                        content.removeAllViews();
                        infl.inflate(requiredLayout, content);
                    }
                
                }
            
                // Every view except the two navigation buttons is used without a null check, so
                // both layouts must contain these ids. The second-address views are only touched
                // for transport orders.
                TextView tvStatus = (TextView)parentActivity.findViewById(R.id.Status);
                TextView tvIdExt = (TextView)parentActivity.findViewById(R.id.DetailIdExt);
                TextView tvName1 = (TextView)parentActivity.findViewById(R.id.DetailName1);
                TextView tvStreet1 = (TextView)parentActivity.findViewById(R.id.DetailStreet1);
                TextView tvCity1 = (TextView)parentActivity.findViewById(R.id.DetailCity1);
                TextView tvTimeWindow1 = (TextView)parentActivity.findViewById(R.id.DetailTimeWindow1);
                TextView tvName2 = (TextView)parentActivity.findViewById(R.id.DetailName2);
                TextView tvPhone2 = (TextView)parentActivity.findViewById(R.id.DetailPhone2);
    
                TextView tvName3 = (TextView)parentActivity.findViewById(R.id.DetailName3);
                TextView tvStreet3 = (TextView)parentActivity.findViewById(R.id.DetailStreet3);
                TextView tvCity3 = (TextView)parentActivity.findViewById(R.id.DetailCity3);
                TextView tvTimeWindow3 = (TextView)parentActivity.findViewById(R.id.DetailTimeWindow3);
                TextView tvName4 = (TextView)parentActivity.findViewById(R.id.DetailName4);
                TextView tvPhone4 = (TextView)parentActivity.findViewById(R.id.DetailPhone4);
                
                TextView tvContent5 = (TextView)parentActivity.findViewById(R.id.DetailContent5);
    
                ImageButton ibNav1 = (ImageButton)parentActivity.findViewById(R.id.DetailNavButton1);
                ImageButton ibNav3 = (ImageButton)parentActivity.findViewById(R.id.DetailNavButton3);
                
                Button btnAbort = (Button)parentActivity.findViewById(R.id.buttonAbort);
                Button btnAck  = (Button)parentActivity.findViewById(R.id.buttonAck);
                Button btnDelete  = (Button)parentActivity.findViewById(R.id.buttonDelete);
    
                tvStatus.setText(getResources().getString(getStateCaptionId(mWorkflowState)));            
                tvStatus.setTextColor(getStateColor(mWorkflowState));
                
                // A missing external id is shown as "n/a", in the same state colour as the status.
                tvIdExt.setText(mIdExt != null ? mIdExt : "n/a");
                tvIdExt.setTextColor(getStateColor(mWorkflowState));
                
                if (name1 == null) {
                    name1 = "";
                }
                tvName1.setText(name1);
                
                if (street1 == null) {
                    street1 = "";
                }
                tvStreet1.setText(street1);
        
                // Builds the place line from whichever parts are present. For example, country
                // "DE", zip "12345" and city "Berlin" give "DE-12345 Berlin"; a zip and city alone
                // give "12345 Berlin"; a city alone gives "Berlin". The hyphen needs both country
                // and zip.
                StringBuilder sbCity1 = new StringBuilder();
                
                if (!TextUtils.isEmpty(country1)) {
                    sbCity1.append(country1);
                }
                if (!TextUtils.isEmpty(country1) && !TextUtils.isEmpty(zip1)) {
                    sbCity1.append('-');
                }
                if (!TextUtils.isEmpty(zip1)) {
                    sbCity1.append(zip1);
                }
                if (!TextUtils.isEmpty(city1)) {
                    if (sbCity1.length() > 0) {
                        sbCity1.append(' ');
                    }
                    sbCity1.append(city1);
                }
                
                tvCity1.setText(sbCity1);
                
                // Both ends must be positive or no window is shown. The range is formatted with
                // date and time in numeric form.
                if (timeWindowBegin1 > 0 && timeWindowEnd1 > 0) {
                    tvTimeWindow1.setText(DateUtils.formatDateRange(getActivity(), timeWindowBegin1, timeWindowEnd1, 
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
                }
                else {
                    tvTimeWindow1.setText("");
                }       
                
                // A null contact hides its view, while an empty string is still shown as an empty
                // view.
                if (contactName1 != null) {
                    tvName2.setText(contactName1);
                    tvName2.setVisibility(View.VISIBLE);
                }
                else {
                    tvName2.setVisibility(View.GONE);
                }
                if (contactPhone1 != null) {
                    tvPhone2.setText(contactPhone1);
                    tvPhone2.setVisibility(View.VISIBLE);
                }
                else {
                    tvPhone2.setVisibility(View.GONE);
                }
                
                // Job type with second destination
                if (mJobType == WorkflowStatemachine.TRANSPORT) {
                    if (name2 == null) {
                        name2 = "";
                    }
                    tvName3.setText(name2);
                    if (street2 == null) {
                        street2 = "";
                    }
                    tvStreet3.setText(street2);
            
                    // Same assembly as the first place line, applied to the second address.
                    StringBuilder sbCity2 = new StringBuilder();
                    
                    if (!TextUtils.isEmpty(country2)) {
                        sbCity2.append(country2);
                    }
                    if (!TextUtils.isEmpty(country2) && !TextUtils.isEmpty(zip2)) {
                        sbCity2.append('-');
                    }
                    if (!TextUtils.isEmpty(zip2)) {
                        sbCity2.append(zip2);
                    }
                    if (!TextUtils.isEmpty(city2)) {
                        if (sbCity2.length() > 0) {
                            sbCity2.append(' ');
                        }
                        sbCity2.append(city2);
                    }
                    
                    tvCity3.setText(sbCity2);
                    
                    if (timeWindowBegin2 > 0 && timeWindowEnd2 > 0) {
                        tvTimeWindow3.setText(DateUtils.formatDateRange(getActivity(), timeWindowBegin2, timeWindowEnd2, 
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
                    }
                    else {
                        tvTimeWindow3.setText("");
                    }
                    
                    if (contactName2 != null) {
                        tvName4.setText(contactName2);
                        tvName4.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvName4.setVisibility(View.GONE);
                    }
                    if (contactPhone2 != null) {
                        tvPhone4.setText(contactPhone2);
                        tvPhone4.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvPhone4.setVisibility(View.GONE);
                    }
                }
                       
                if (orderText == null) {
                    orderText = "";
                }
                tvContent5.setText(orderText);
                
                // Navigation buttons are optional in the layouts, so the listener is only attached
                // where one exists.
                if (ibNav1 != null) {
                    ibNav1.setOnClickListener(_onButtonClicked);
                }
                
                if (ibNav3 != null) {
                    ibNav3.setOnClickListener(_onButtonClicked);
                }
                
                // Once an order has ended, only Delete is offered. Otherwise Abort and Ack are
                // shown, with Ack captioned for the state it would lead to, as the menu item is.
                if (WorkflowStatemachine.isTerminating(mWorkflowState)) {
                    btnAbort.setVisibility(View.GONE);
                    btnAck.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    
                    btnDelete.setOnClickListener(_onButtonClicked);                    
                }
                else {
                    btnAbort.setVisibility(View.VISIBLE);
                    btnAck.setVisibility(View.VISIBLE);
                    btnAck.setText(getNextStateAckCaptionId(mJobType, WorkflowStatemachine.getNextState(mJobType, mWorkflowState)));
                    btnDelete.setVisibility(View.GONE);
                    
                    btnAbort.setOnClickListener(_onButtonClicked);
                    btnAck.setOnClickListener(_onButtonClicked);
                }
            
                // invalidate options menu, so that the ABORT/ACK menu items can be updated
                ActivityCompat.invalidateOptionsMenu(getActivity());
                
                
            }
                       
        }
        
        /**
         * Its single parameter is the new workflow state. It reads mRefOrderId from the enclosing
         * fragment at the moment it runs, so it records the order bound at that time.
         */
        private class UpdateOrderWorkflowTask extends AsyncTask<Integer, Void, Void> {

            // Taken on the main thread when the task is made: the fragment may be detached from
            // its activity by the time the task runs.
            private final Activity _activity = getActivity();

            @Override
            protected Void doInBackground(Integer... params) {
                int newWorkflowState = params[0];
                
                Intent startIntent = _activity.getIntent();
                Uri detailUri = startIntent.getData();
    
                ContentValues values = new ContentValues();
                values.put("cur_workflow_state", newWorkflowState);
                // The order's state is updated before the acknowledgement is inserted, so the
                // order row already shows the new state when its acknowledgement is written.
                _activity.getContentResolver().update(detailUri, values, null, null);
                    
                String[] VEH_DATA_PROJECTION = new String[] {
                        /* 0*/             "_id", 
                        /* 1*/             "veh_id",
                        /* 2*/             "driver",
                        /* 3*/             "latitude",
                        /* 4*/             "longitude",                
                        /* 5*/             "gps_time",
                        /* 6*/             "odometer",
                };
                
                
                // Only the first row of the vehicle data is used. Its driver, position, GPS time
                // and odometer are copied into the acknowledgement row along with the new state;
                // without a row, the acknowledgement is recorded without them.
                Cursor c = _activity.getContentResolver().query(VehicleDataContract.CONTENT_URI, VEH_DATA_PROJECTION, null, null, null);
                
                ContentValues ackValues = new ContentValues();
                ackValues.put("cur_workflow_state", newWorkflowState);
                ackValues.put("cur_workflow_state_time", System.currentTimeMillis());
                ackValues.put("ref_order_id", mRefOrderId);
                try {
                    // The index starts at 1 to skip _id and advances in projection order. The
                    // "veh_id" column is stored under the key "obu".
                    int colIdx = 1;
                    if (c.moveToFirst()) {
                        ackValues.put("obu", c.getString(colIdx++));
                        ackValues.put("driver", c.getString(colIdx++));
                        ackValues.put("latitude", c.getDouble(colIdx++));
                        ackValues.put("longitude", c.getDouble(colIdx++));
                        ackValues.put("gps_time", c.getLong(colIdx++));
                        ackValues.put("odometer", c.getLong(colIdx++));
                    }
                } finally {
                    // The finally block closes the cursor even when reading a column throws.
                    c.close();
                }
                
                // The acknowledgement row always carries the new state, its time in epoch
                // milliseconds and the order reference, whether or not vehicle data was found.
                Uri res = _activity.getContentResolver().insert(OrderAcksContract.CONTENT_URI, ackValues);
                Log.d(TAG, "inserted URI " + res.toString());
                
                return null;
            }
                
        }
                
    }
}
