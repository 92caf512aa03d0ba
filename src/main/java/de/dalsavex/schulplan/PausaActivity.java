/*
 * Declares the activity that the day widget opens on tap, with its behaviour inherited from
 * BaseActivity.
 */
package de.dalsavex.schulplan;

import unnamed.BaseActivity;

public final class PausaActivity extends BaseActivity {
   public static final int DEFAULT_CODE = 0;
}
