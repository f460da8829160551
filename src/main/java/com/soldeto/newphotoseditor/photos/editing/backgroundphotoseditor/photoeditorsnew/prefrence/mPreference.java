/*
 * A Preference whose row shows its title and summary text in white. The three constructors pass
 * straight to the framework, so it can be declared in preference XML like the base class.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.prefrence;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class mPreference extends Preference {

    public mPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public mPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public mPreference(Context context) {
        super(context);
    }

    /**
     * Runs after the framework has bound the row. It finds the standard title and summary ids and
     * recolours them on every bind, because rows can be rebound.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        titleView.setTextColor(Color.WHITE);
        summaryView.setTextColor(Color.WHITE);

    }
}
