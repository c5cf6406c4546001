/*
 * Stand-in for TextViewBindingAdapter of the data binding adapters
 * (com.android.databinding:adapters), which no registry here serves: only the text setter that the
 * bindings call.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        // Setting the same text again would reset the cursor and wake the text watchers for nothing.
        if (!TextUtils.equals(text, view.getText())) {
            view.setText(text);
        }
    }
}
