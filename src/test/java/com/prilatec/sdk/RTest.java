/*
 * Walks each nested type of R and each field in it, asks the app's resources for the id of that
 * type and name, and compares the two. A name the app lacks yields id 0 and is skipped, so only
 * resources the app has are checked.
 */
package com.prilatec.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.prilatec.sdk.R is written by hand: a resource it names that the app has must have its id there. */
@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void theAppsResourcesOfItsNamesHaveItsIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // The nested class's simple name serves as the resource type; getIdentifier
                // returns 0 when the app has no such resource.
                int id = context.getResources().getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName());
                String fix = "res/values/pl_public.xml needs <public type=\"" + type.getSimpleName() + "\" name=\""
                        + field.getName() + "\" id=\"0x" + Integer.toHexString(field.getInt(null)) + "\" />";
                // The message holds the entry to add. For example, a field value of 2131230720
                // becomes id 0x7f080000.
                if (id != 0) assertEquals(fix, field.getInt(null), id);
            }
        }
    }
}
