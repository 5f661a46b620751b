package com.tortarix.suggestme.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The response-time label that the profile and the ask-people list show for a count of minutes. */
public class DateUtilsFormatTest {

    @Test
    public void minutesWithAFractionGiveSecondsAndZeroGivesNA() {
        assertEquals("30+ sec", DateUtilsFormat.convertTime("0.5"));
        assertEquals("0+ sec", DateUtilsFormat.convertTime("0.01"));
        assertEquals("59+ sec", DateUtilsFormat.convertTime("0.99"));
        assertEquals("NA", DateUtilsFormat.convertTime("0.0"));
        assertEquals("NA", DateUtilsFormat.convertTime("0"));
        assertEquals("5+ min", DateUtilsFormat.convertTime("5"));
    }
}
