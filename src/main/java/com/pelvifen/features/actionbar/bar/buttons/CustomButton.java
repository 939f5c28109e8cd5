/*
 * Action-bar button that stores a title, icon and text color through setters and turns them into
 * views only when build inflates view_custom_button. The wasBuild flag makes repeated build calls
 * do nothing until removeAllViews clears it; update relies on this to rebuild from the current
 * settings.
 */
package com.pelvifen.features.actionbar.bar.buttons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

public class CustomButton extends LinearLayout implements ButtonActions
{

    private ImageView image;
    private String title;
    /**
     * Boxed so that null can mean "no icon"; with null, build leaves the image's visibility as the
     * layout defines it.
     */
    private Integer icon;
    /**
     * Used for both the text and the icon tint; if the setter is never called it stays 0.
     */
    private int textColor;
    private boolean wasBuild;
    private DatabaseAccess dba;


    public CustomButton(Context context, DatabaseAccess dba)
    {
        super(context);
        this.dba = dba;
    }

    public CustomButton build()
    {
        // A second build call returns the existing views unchanged, so setter calls made after
        // build show only after update or removeAllViews.
        if(wasBuild) return this;
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_custom_button, this, true);

        image = findViewById(R.id.image);
        TextView text = findViewById(R.id.text);

        if (icon != null)
        {
            image.setVisibility(VISIBLE);
            image.setImageResource(icon);
        }

        // The icon is tinted with the text color even when no icon was set.
        image.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);

        if (title != null) text.setText(title);

        text.setTextColor(textColor);

        // Font choice follows the same Configs check used by ActionBar for its cart texts.
        if (Configs.isActionBarMainFont(dba))
            text.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        else
            text.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getSecondFont(dba)));

        setGravity(Gravity.CENTER_VERTICAL);
        wasBuild = true;
        return this;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public ImageView getImage()
    {
        return image;
    }

    /**
     * Clearing the children also resets wasBuild, so the next build inflates again instead of
     * returning early.
     */
    @Override
    public void removeAllViews()
    {
        super.removeAllViews();
        wasBuild = false;
    }

    @Override
    public void update()
    {
        removeAllViews();
        build();
    }
}
