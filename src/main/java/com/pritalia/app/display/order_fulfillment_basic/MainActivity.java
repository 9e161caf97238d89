/*
 * Lists every order from the orders content provider, starts OFService, opens DetailActivity for a
 * tapped order, and offers menu actions to delete finished or aborted orders, quit, or open
 * settings. The activity only hosts CursorLoaderListFragment. The fragment's adapter starts with
 * no cursor, and loader 0 fills it through onLoadFinished and empties it in onLoaderReset.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.CursorAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service start runs on its own thread, so onCreate goes on to build the list without
        // waiting for it.
        Thread t = new Thread()
        {
            public void run()
            {
                getApplicationContext().startService(new Intent(getApplicationContext(), OFService.class));
            }
        };
        t.start();

        FragmentManager fm = getSupportFragmentManager();

        // After a configuration change the framework restores the earlier fragment into
        // android.R.id.content, so adding one only when the container is empty keeps a single
        // list.
        if (fm.findFragmentById(android.R.id.content) == null) {
            ListFragment list = new CursorLoaderListFragment();
            fm.beginTransaction().add(android.R.id.content, list).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static class CursorLoaderListFragment extends ListFragment
            implements LoaderManager.LoaderCallbacks<Cursor> {

        // This is the Adapter being used to display the list's data.
        private CursorAdapter _cursorAdapter;

        /**
         * The items are added without IDs, so all three share the same item ID.
         * onOptionsItemSelected tells them apart by comparing against these stored references.
         */
        private MenuItem showSettingsMenuItem;
        private MenuItem deleteAllMenuItem;
        private MenuItem endApplicationMenuItem;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // A null selection and sort order loads every row in the provider's default order. The
            // "_id" column is required by CursorAdapter and supplies the id handed to
            // onListItemClick.
            return new CursorLoader(getActivity(), OrdersContract.CONTENT_URI,
                    new String[] {"_id", "type", "id_ext",
                                    "cur_workflow_state",
                                    "street01", "country01",
                                    "zip01", "city01",
                                    "timewindow_end01",
                                    "street02", "country02",
                                    "zip02", "city02",
                                    "timewindow_end02",
                                    "order_text"},
                    null, null, null);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // We have a menu item to show in action bar.
            setHasOptionsMenu(true);

            // Create an empty adapter we will use to display the loaded data.
            _cursorAdapter = new OrderListCursorAdapter(getActivity(), R.layout.main_list_item, null, 0);
            setListAdapter(_cursorAdapter);

            // Prepare the loader.  Either re-connect with an existing one,
            // or start a new one.
            getLoaderManager().initLoader(0, null, this);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Swap the new cursor in.  (The framework will take care of closing the
            // old cursor once we return.)
            _cursorAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // This is called when the last Cursor provided to onLoadFinished()
            // above is about to be closed.  We need to make sure we are no
            // longer using it.
            _cursorAdapter.swapCursor(null);
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            Intent intent = new Intent(getActivity(), DetailActivity.class);
            // The row's _id is appended to the content URI, e.g. id 42 gives CONTENT_URI/42, which
            // DetailActivity receives as its intent data.
            Uri orderUri = ContentUris.withAppendedId(OrdersContract.CONTENT_URI, id);
            intent.setData(orderUri);
            startActivity(intent);
        }

        @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            deleteAllMenuItem = menu.add(R.string.delete_finished_orders);
            MenuItemCompat.setShowAsAction(deleteAllMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            endApplicationMenuItem = menu.add(R.string.quit);
            MenuItemCompat.setShowAsAction(endApplicationMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
            showSettingsMenuItem = menu.add(R.string.menu_settings);
        }

        @Override public boolean onOptionsItemSelected(MenuItem item) {
            // The selection is a literal built from the state constants with no arguments, so one
            // call removes every matching row at once.
            if (item.equals(deleteAllMenuItem)) {
                // Delete orders in the finished (5) or canceled (6) state
                String selection = "cur_workflow_state=" + WorkflowStatemachine.FINISHED + " or cur_workflow_state=" + WorkflowStatemachine.ABORTED;
                getActivity().getContentResolver().delete(OrdersContract.CONTENT_URI, selection, null);
            }
            else if (item.equals(endApplicationMenuItem)) {
                // Quitting stops the service before finishing. Nothing else in this activity stops
                // it, and onStop leaves it running.
                getActivity().stopService(new Intent(getActivity(), OFService.class));
                getActivity().finish();
            }
            else if (item.equals(showSettingsMenuItem)) {
                startActivity(new Intent(getActivity(), OFPreferences.class));
            }

            // Every branch falls through to the superclass result instead of returning true after
            // handling its item.
            return super.onOptionsItemSelected(item);
        }
    }
}
