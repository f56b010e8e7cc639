package com.zalrolin.alibrary.utils;


import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void searchHistoryListSurvivesAndAnEmptyListKeepsIt() {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putList("poiHistory", Arrays.asList("福州站", "三坊七巷"));
        prefs.putList("poiHistory", Arrays.<String>asList());
        List<String> back = prefs.getList("poiHistory", new TypeToken<List<String>>() {}.getType());
        assertEquals(Arrays.asList("福州站", "三坊七巷"), back);
        assertEquals("12.68", NumberFormats.formatPrice2(12.675));
    }
}
