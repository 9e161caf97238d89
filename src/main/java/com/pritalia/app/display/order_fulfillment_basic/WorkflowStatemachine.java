package com.pritalia.app.display.order_fulfillment_basic;

import android.support.v4.util.SparseArrayCompat;

/**
 * For each job type, maps a state to its {next, abort} pair. States are the ints stored in
 * cur_workflow_state.
 */
public class WorkflowStatemachine {

    public static final int INITIAL = 1;
    public static final int SERVICE = 2;
    public static final int FINISHED = 5;
    public static final int ABORTED = 6;

    /**
     * These values double as job-type keys and states. TRANSPORT and INITIAL are both 1,
     * READ_SERVICE and SERVICE are both 2, and LOADED is 4. Changing INITIAL also changes the
     * TRANSPORT job key.
     */
    public static final int TRANSPORT = INITIAL;
    public static final int READ_SERVICE = SERVICE;
    public static final int READ_TRANSPORT = 3;
    public static final int LOADED = 4;

    // job type -> (state -> {next state, abort state})
    private static final SparseArrayCompat<SparseArrayCompat<Integer[]>> _statemachineMap;

    static {
        _statemachineMap = new SparseArrayCompat<>();
        SparseArrayCompat<Integer[]> stateMap = new SparseArrayCompat<>();
        // Transport runs 1 → 3 → 4 → 5, and any of these steps can abort to 6.
        stateMap.put(TRANSPORT, new Integer[]{  READ_TRANSPORT, ABORTED } );
        stateMap.put(READ_TRANSPORT, new Integer[]{  LOADED, ABORTED } );
        stateMap.put(LOADED, new Integer[]{  FINISHED, ABORTED } );
        _statemachineMap.put(TRANSPORT, stateMap);
        stateMap = new SparseArrayCompat<>();
        // Service runs 1 → 2 → 5. The TRANSPORT key here means state 1, not the job type.
        stateMap.put(TRANSPORT, new Integer[]{  READ_SERVICE, ABORTED } );
        stateMap.put(READ_SERVICE, new Integer[]{  FINISHED, ABORTED } );
        _statemachineMap.put(SERVICE, stateMap);
    }

    /**
     * Checks if the state is a terminating state, i.e. final or aborted.
     * @param state the state
     * @return true for final and aborted states.
     */
    public static boolean isTerminating(int state) {
        // FINISHED and ABORTED have no map entries, so the next and abort lookups return 0 for
        // them.
        return state == FINISHED || state == ABORTED;
    }

    /**
     * Checks if state is the initial state.
     * @param state the state
     * @return true for initial state
     */
    public static boolean isInitial(int state) {
        return state == INITIAL;
    }

    /**
     * Gets the initial state for the given order type.
     * @param jobType the job type
     * @return the initial state
     */
    public static int getInitialState(int jobType) {
        // Every job type starts at INITIAL, and jobType is not consulted.
        return INITIAL;
    }

    /**
     * Determines the next state for the given order type and state
     * @param jobType the job type
     * @param currenState the current state
     * @return the next state or 0 if no next state found.
     */
    public static int getNextState(int jobType, int currenState) {
        return getStateImpl(jobType, currenState, 0);
    }

    /**
     * Gets the abort state for the given order type and state.
     * @param jobType the order type
     * @param currentSate the current state
     * @return the abort state or 0 if no abort state found.
     */
    public static int getAbortState(int jobType, int currentSate) {
        return getStateImpl(jobType, currentSate, 1);
    }


    /**
     * pairIndex picks from the {next, abort} pair, 0 for next and 1 for abort. An unknown job type
     * or state yields 0, which matches no state.
     */
    private static int getStateImpl(int jobType, int currenState, int pairIndex) {
        int res = 0;
        SparseArrayCompat<Integer[]> stateMap = _statemachineMap.get(jobType);
        if (stateMap != null) {
            Integer[] nextStates = stateMap.get(currenState);
            if (nextStates != null) {
                res = nextStates[pairIndex];
            }
        }
        return res;
    }
}
