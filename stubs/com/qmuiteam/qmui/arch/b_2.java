package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the QMUI arch activity base that BaseActivity extends (not served under this name):
 * an AppCompatActivity whose back press goes through doOnBackPressed().
 */
public class b_2 extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
