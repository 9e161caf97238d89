/*
 * Pins the workflow transition tables: for each type, states 1 to 6 are checked against an
 * expected next state and abort state, where 0 means no transition.
 */
package com.pritalia.app.display.order_fulfillment_basic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WorkflowStatemachineTest {

    /**
     * Array index state-1 holds the expected value for that state. Each failure message names the
     * state.
     */
    private static void assertSteps(int type, int[] next, int[] abort) {
        for (int state = 1; state <= 6; state++) {
            assertEquals("next of " + state, next[state - 1], WorkflowStatemachine.getNextState(type, state));
            assertEquals("abort of " + state, abort[state - 1], WorkflowStatemachine.getAbortState(type, state));
        }
    }

    @Test
    public void transportRunsOneThreeFourFiveAndServiceOneTwoFive() {
        // Transport goes 1, 3, 4, 5 and aborts to 6 from 1, 3 or 4. Service goes 1, 2, 5 and
        // aborts from 1 or 2.
        assertSteps(WorkflowStatemachine.TRANSPORT, new int[] {3, 0, 4, 5, 0, 0}, new int[] {6, 0, 6, 6, 0, 0});
        assertSteps(WorkflowStatemachine.SERVICE, new int[] {2, 5, 0, 0, 0, 0}, new int[] {6, 6, 0, 0, 0, 0});
    }

    @Test
    public void anUnknownTypeOrStateHasNoNextOrAbortState() {
        assertSteps(3, new int[6], new int[6]);
        assertEquals(0, WorkflowStatemachine.getNextState(WorkflowStatemachine.TRANSPORT, 0));
        assertEquals(0, WorkflowStatemachine.getAbortState(WorkflowStatemachine.SERVICE, 7));
    }
}
