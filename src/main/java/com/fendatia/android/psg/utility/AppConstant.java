/*
 * Shares two string keys as constants that any class can name.
 */
package com.fendatia.android.psg.utility;

public interface AppConstant {
    public static final String EXTRA_IMAGE = "IMAGE";
    public static final String EXTRA_PROJECT_ID = "ProjectId";
}
