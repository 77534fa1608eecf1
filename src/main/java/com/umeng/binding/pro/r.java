package com.umeng.binding.pro;

import com.blankj.utilcode.util.ClickUtils;

/**
 * A click listener that debounces clicks and calls onDebouncingClick(View), as utilcode's
 * ClickUtils.OnDebouncingClickListener does.
 */
public abstract class r extends ClickUtils.OnDebouncingClickListener {
}
