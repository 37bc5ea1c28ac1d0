/*
 * Shows one text view; any "type" other than privacy gives the agreement page.
 */
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Replacement for the vendor base library's page of the user agreement or privacy policy (extra "type"). */
public class UserPrivacyOrAgreementActivity extends Activity {

    public enum a_2 {
        agreement, privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean privacy = a_2.privacy.name().equals(intent.getStringExtra("type"));
        TextView page = new TextView(this);
        page.setText((privacy ? "隐私政策" : "用户协议") + "\n\n" + intent.getStringExtra("replayAppName") + "由"
                + intent.getStringExtra("replayCompanyName") + "提供。" + (privacy ? "\n\n" + intent.getStringExtra("app_privacy") : ""));
        setContentView(page);
    }
}
