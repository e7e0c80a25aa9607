/*
 * Subclasses LinearLayout, adding only the two-argument constructor used when the view is inflated
 * from XML.
 */
package pw.h57.weixinsearchtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class Mytext extends LinearLayout {
    public Mytext(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
