/*
 * Checks TaskLoop's use counting with a subclass that counts its shutdown calls. Releasing the use
 * taken with false leaves the loop busy with no shutdown. Releasing the use taken with true leaves
 * it idle with a use count of 0 and exactly one shutdown.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskLoopTest {

    @Test
    public void eachUserTakesBackTheStepItAddedAndTheLastOneShutsDown() {
        int[] shutdowns = {0};
        // shutdowns is a one-element array so the anonymous subclass can change a count that the
        // test method reads afterwards.
        TaskLoop loop = new TaskLoop() {
            @Override
            public boolean processNextEvent() {
                return runNextTask();
            }

            @Override
            public void shutdown() {
                shutdowns[0]++;
            }
        };
        loop.incrementUseCount(true);
        loop.incrementUseCount(false);
        loop.decrementUseCount(false);
        assertTrue(loop.isBusy());
        assertEquals(0, shutdowns[0]);

        loop.decrementUseCount(true);
        assertFalse(loop.isBusy());
        assertEquals(0L, loop.getUseCount());
        assertEquals(1, shutdowns[0]);
    }
}
