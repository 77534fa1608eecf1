/*
 * Custom error panel whose title, background image and reset button are set through a generated
 * view binding. Every constructor inflates that binding into this layout, so the setters can be
 * called right after construction. setTitle and setImg return the view for chaining.
 */
package org.cocos2dx.javascript.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.umeng.umzid.pro.PageErrorViewBinding;

public class PageErrorView extends LinearLayout {
    private PageErrorViewBinding binding;

    public PageErrorView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // attachToRoot true adds the inflated views as children of this LinearLayout.
        binding = PageErrorViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public PageErrorView setImg(int res) {
        binding.imgBg.setBackgroundResource(res);
        return this;
    }

    public PageErrorView(@NonNull Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * bgColor goes to setBackgroundResource, so it is a resource id, while textColor goes to
     * setTextColor as a color value. Null content, or zero for either number, keeps what the
     * layout defines, so a text color of 0 cannot be set this way. ClickUtils debounces taps
     * before onReset runs.
     */
    public void setOnResetClickListener(String content, int bgColor, int textColor, OnResetClickListener onResetClickListener) {
        if (content != null) {
            binding.tvReset.setText(content);
        }
        if (bgColor != 0) {
            binding.tvReset.setBackgroundResource(bgColor);
        }
        if (textColor != 0) {
            binding.tvReset.setTextColor(textColor);
        }
        binding.tvReset.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                onResetClickListener.onReset();
            }
        });
    }

    public void setOnResetClickListener(String content, OnResetClickListener onResetClickListener) {
        setOnResetClickListener(content,0,0,onResetClickListener);
    }

    public void setOnResetClickListener(OnResetClickListener onResetClickListener) {
        setOnResetClickListener(null,0,0,onResetClickListener);
    }

    public void setResetButtonGone(){
        binding.tvReset.setVisibility(View.GONE);
    }

    public PageErrorView setTitle(String title){
        return setTitle(title,0);
    }

    /**
     * As in setOnResetClickListener, a zero color keeps the current title color.
     */
    public PageErrorView setTitle(String title,int color){
        if (color != 0) {
            binding.tvTitle.setTextColor(color);
        }
        binding.tvTitle.setText(title);
        return this;
    }

    public void setViewGone(){
        setVisibility(View.GONE);
    }

    public void setViewVisible(){
        setVisibility(View.VISIBLE);
    }


    public interface OnResetClickListener {
        void onReset();
    }
}
