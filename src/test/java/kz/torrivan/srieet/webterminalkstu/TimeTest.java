/*
 * Checks Time.GetPeriod around period edges: -1 before 09:00:00, 1 to 5 for the lesson periods,
 * each starting on its first second, and 0 from 18:45:00.
 */
package kz.torrivan.srieet.webterminalkstu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest
{
    @Test
    public void periodsChangeAtTheirFirstSecond()
    {
        assertEquals(-1, new Time("08:59:59").GetPeriod());
        assertEquals(1, new Time("09:00:00").GetPeriod());
        assertEquals(1, new Time("10:44:59").GetPeriod());
        assertEquals(2, new Time("10:45:00").GetPeriod());
        assertEquals(5, new Time("18:44:59").GetPeriod());
        assertEquals(0, new Time("18:45:00").GetPeriod());
    }
}
