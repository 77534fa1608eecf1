package org.cocos2dx.javascript.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;

import com.lanrorex.panda.R;
import com.umeng.umzid.pro.ActivityUserGuideBinding;

/**
 * The user guide shown over the game: the two steps of UserGuideActivity in a view. The second
 * step's button reports the finish to the listener instead of opening the game page.
 */
public class UserGuideView extends FrameLayout {
    private final ActivityUserGuideBinding binding;
    private Consumer<View> onFinishListener;

    public UserGuideView(@NonNull Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_user_guide, this, true);
        binding.ivOk.setOnClickListener(v -> {
            binding.cl1.setVisibility(View.GONE);
            binding.cl2.setVisibility(View.VISIBLE);
        });
        binding.ivOk2.setOnClickListener(v -> {
            if (onFinishListener != null) {
                onFinishListener.accept(this);
            }
        });
    }

    public void setOnFinishListener(Consumer<View> onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
}
