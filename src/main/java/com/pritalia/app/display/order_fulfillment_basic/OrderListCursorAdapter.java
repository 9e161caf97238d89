/*
 * Binds each orders-cursor row into a list item: the external id coloured by workflow state, one
 * or two formatted addresses with their time-window end dates, and the order text on one line.
 * bindView reads columns by position, so the query's projection must follow its order. Child views
 * are looked up once per row view and then reused from a ViewHolder kept in the view's tag.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

public class OrderListCursorAdapter extends ResourceCursorAdapter {

    public OrderListCursorAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // A recycled row view already carries its ViewHolder; a freshly inflated one has no tag,
        // so the lookups below run once per view.
        ViewHolder holder = (ViewHolder) view.getTag();

        if (holder == null) {
            holder = new ViewHolder();
            holder.vIdExt = (TextView)view.findViewById(R.id.IdExt);
            holder.vAddr01 = (TextView)view.findViewById(R.id.Addr01);
            holder.vAddr02 = (TextView)view.findViewById(R.id.Addr02);
            holder.vDate01 = (TextView)view.findViewById(R.id.Date01);
            holder.vDate02 = (TextView)view.findViewById(R.id.Date02);
            holder.vOrderText = (TextView)view.findViewById(R.id.OrderText);
            view.setTag(holder);
        }

        // Positions 1 to 14 must match the projection: type, id_ext, cur_workflow_state, then
        // street, country, zip, city and timewindow_end for each address, then order_text. A
        // reordered projection silently misreads columns.
        int idx = 1; // skip first column (_ID)
        int type = optIntFromCursor(cursor, idx++);
        String idExt = optStringFromCursor(cursor, idx++);
        int wfstate = optIntFromCursor(cursor, idx++);

        String street01 = optStringFromCursor(cursor, idx++);
        String country01 = optStringFromCursor(cursor, idx++);
        String zip01 = optStringFromCursor(cursor, idx++);
        String city01 = optStringFromCursor(cursor, idx++);
        long timeWindowEnd01 = optLongFromCursor(cursor, idx++);
        String street02 = optStringFromCursor(cursor, idx++);
        String country02 = optStringFromCursor(cursor, idx++);
        String zip02 = optStringFromCursor(cursor, idx++);
        String city02 = optStringFromCursor(cursor, idx++);
        long timeWindowEnd02 = optLongFromCursor(cursor, idx++);

        String orderText = optStringFromCursor(cursor, idx++);

        // Even positions 0, 2, 4 get selector 0 and odd ones selector 1, alternating the row
        // backgrounds.
        if ((cursor.getPosition() % 2) == 0) {
            view.setBackgroundResource(R.drawable.list_item_bg_selector_0);
        } else {
            view.setBackgroundResource(R.drawable.list_item_bg_selector_1);
        }

        holder.vIdExt.setText(idExt);
        // States 5 and 6 show grey, state 1 red, and any other state such as 3 or 4 green.
        if (WorkflowStatemachine.isTerminating(wfstate)) {
            holder.vIdExt.setTextColor(Color.GRAY);
        } else if (WorkflowStatemachine.isInitial(wfstate)) {
            holder.vIdExt.setTextColor(Color.RED);
        } else {
            holder.vIdExt.setTextColor(Color.GREEN);
        }

        String addr01 = formatAddress(country01, zip01, city01, street01);
        holder.vAddr01.setText(addr01);
        // type 1 has a second address
        if (type == WorkflowStatemachine.TRANSPORT) {
            String addr02 = formatAddress(country02, zip02, city02, street02);
            holder.vAddr02.setText(addr02);
            holder.vAddr02.setVisibility(View.VISIBLE);
        } else {
            holder.vAddr02.setVisibility(View.GONE);
        }
        // The end time is formatted as epoch milliseconds; zero or negative shows a single space.
        if (timeWindowEnd01 > 0) {
            holder.vDate01.setText(DateUtils.formatDateTime(OFApplication.getInstance(), timeWindowEnd01, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
        } else {
            holder.vDate01.setText(" ");
        }
        if (type == WorkflowStatemachine.TRANSPORT) {
            if (timeWindowEnd02 > 0) {
                holder.vDate02.setText(DateUtils.formatDateTime(OFApplication.getInstance(), timeWindowEnd02, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
            } else {
                holder.vDate02.setText(" ");
            }
            holder.vDate02.setVisibility(View.VISIBLE);
        } else {
            holder.vDate02.setVisibility(View.GONE);
        }
        // orderText is never null because optStringFromCursor maps null to an empty string.
        holder.vOrderText.setText(orderText.replace('\r', ' ').replace('\n', ' '));
    }

    /**
     * Mapping null to an empty string lets formatAddress and the replace call work without null
     * checks.
     */
    private String optStringFromCursor(Cursor cursor, int idx) {
        String txt = cursor.getString(idx);
        if (txt == null) {
            txt = "";
        }
        return txt;
    }

    private int optIntFromCursor(Cursor cursor, int idx) {
        return cursor.getInt(idx);
    }

    private long optLongFromCursor(Cursor cursor, int idx) {
        return cursor.getLong(idx);
    }

    /**
     * Empty parts are skipped and separators added only between present parts: a dash only when
     * both country and zip exist, a space before the city and a comma before the street only if
     * text precedes them. Example: DE, 10115, Berlin, Main St 1 gives DE-10115 Berlin, Main St 1;
     * only city and street give Berlin, Main St 1.
     */
    private String formatAddress(String country, String zip, String city, String street) {
        StringBuilder sbAddress = new StringBuilder();
        if (! TextUtils.isEmpty(country)) {
            sbAddress.append(country);
        }
        if (!(TextUtils.isEmpty(country) || TextUtils.isEmpty(zip))) {
            sbAddress.append('-');
        }
        if (! TextUtils.isEmpty(zip)) {
            sbAddress.append(zip);
        }
        if (! TextUtils.isEmpty(city)) {
            if (sbAddress.length() > 0) {
                sbAddress.append(' ');
            }
            sbAddress.append(city);
        }
        if (! TextUtils.isEmpty(street)) {
            if (sbAddress.length() > 0) {
                sbAddress.append(", ");
            }
            sbAddress.append(street);
        }
        return sbAddress.toString();
    }


    /**
     * Caches the six child views of one row view so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView vIdExt;
        TextView vAddr01;
        TextView vAddr02;
        TextView vDate01;
        TextView vDate02;
        TextView vOrderText;
    }
}
