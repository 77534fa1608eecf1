/*
 * Builds a dialog whose content is a vertical list with one text row per filter word. A tap on a
 * row passes that word to the listener, if one is set, and then always dismisses the dialog. The
 * listener can be set after construction because each row reads the field only when it is tapped.
 */
package androidx.appcompat.widget.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * Custom dislike dialog of a CSJ ad: lists the ad's filter words; picking one reports it and
 * closes the dialog.
 */
public class DislikeDialog extends Dialog {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels with the screen density, e.g. 48 px at density 3, used as
        // padding on all four sides of every row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(word);
                }
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }
}
