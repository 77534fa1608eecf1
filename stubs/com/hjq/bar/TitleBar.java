// Stand-in for the TitleBar library's TitleBar (com.hjq.bar), not served by the registry.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: back view with an arrow icon on the left, title in the middle, right title or
 * icon on the right and a line at the bottom; clicks go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout receives attrs; no title, icon or colour is read from XML, unlike the
     * library's TitleBar, which styles itself from them.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, pad);
        titleView = addText(Gravity.CENTER, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, pad);
        lineView = new View(context);
        lineView.setBackgroundColor(Color.LTGRAY);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        Path arrow = new Path();
        arrow.moveTo(10, 0);
        arrow.lineTo(12, 2);
        arrow.lineTo(4, 10);
        arrow.lineTo(12, 18);
        arrow.lineTo(10, 20);
        arrow.lineTo(0, 10);
        arrow.close();
        ShapeDrawable leftIcon = new ShapeDrawable(new PathShape(arrow, 12, 20));
        leftIcon.setIntrinsicWidth(dp(12));
        leftIcon.setIntrinsicHeight(dp(20));
        leftIcon.getPaint().setColor(Color.BLACK);
        leftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v);
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(Color.BLACK);
        view.setSingleLine(true);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public void setRightColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public Drawable getLeftIcon() {
        return leftView.getCompoundDrawables()[0];
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }
}
