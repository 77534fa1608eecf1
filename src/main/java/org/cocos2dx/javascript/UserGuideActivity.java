/*
 * Two-step user guide screen: the first button swaps the first panel for the second, and the
 * second button opens the game page without animation and closes this activity.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ActivityUserGuideBinding;

public class UserGuideActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "用户引导";
    }

    private ActivityUserGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, on top of the immersive setup BaseActivity may already have
        // applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_user_guide);
        binding.ivOk.setOnClickListener(v -> {
            binding.cl1.setVisibility(View.GONE);
            binding.cl2.setVisibility(View.VISIBLE);
        });
        binding.ivOk2.setOnClickListener(v -> {
            Navigator.gotoGamePage(false);
            // Finishing keeps the guide out of the back stack once the game page is open.
            finish();
        });
    }
}
