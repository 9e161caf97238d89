/*
 * Builds a two-button alert whose title comes from the fragment arguments and whose buttons report
 * to the target fragment instead of to a listener. The title travels in the arguments bundle and
 * the target is held by the fragment manager, so the dialog can be rebuilt after a configuration
 * change without the caller wiring it up again. The dialog has to be created through newInstance,
 * because onCreateDialog reads both the arguments and the target fragment.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Asks a yes/no question and hands the answer to the target fragment's onActivityResult with the
 * given request code: result code 1 for yes, 0 for no.
 */
public class YesNoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";

    /**
     * The request code is stored with the target so the target can tell this answer apart from
     * other results that reach its onActivityResult.
     */
    public static YesNoDialogFragment newInstance(String title, int requestCode, Fragment target) {
        YesNoDialogFragment fragment = new YesNoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        fragment.setTargetFragment(target, requestCode);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The data intent is null, so the answer is carried only by the result
                        // code.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 1, null);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), 0, null);
                    }
                })
                .create();
    }
}
