package com.elravo.sdk.constant;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConstantsTest {

    @Test
    public void modeAllAcceptsEveryState() {
        assertTrue(AdConstants.isMatched(AdConstants.NetworkState.stateOne, AdConstants.NetworkMode.modeHundred));
        assertTrue(AdConstants.isMatched(AdConstants.NetworkState.stateSeven, AdConstants.NetworkMode.modeHundred));
        assertTrue(AdConstants.isMatched(AdConstants.NetworkState.stateAll, AdConstants.NetworkMode.modeHundred));
    }
}
