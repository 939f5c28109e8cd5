/*
 * Cancel variant of CustomButton that always uses the cancel label, ColorManager's second color
 * and a cancel icon, and enlarges its icon after the base build. Any title, color or icon a caller
 * sets beforehand is replaced inside build.
 */
package com.pelvifen.features.actionbar.bar.buttons;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;

public class CancelButton extends CustomButton implements ButtonActions
{

    private DatabaseAccess dba;

    public CancelButton(Context context, DatabaseAccess dba)
    {
        super(context, dba);
        this.dba = dba;
    }

    @Override
    public CustomButton build()
    {
        // These setters run before super.build, which reads them, so the cancel styling wins over
        // earlier setter calls.
        setTitle(getResources().getString(R.string.button_cancel));
        setTextColor(ColorManager.INSTANCE.getColor2(getContext()));
        setIcon(R.drawable.ic_cancel_ic);
        super.build();
        // The image view only exists after super.build has inflated the layout; its params are
        // cast to ConstraintLayout's, so the icon's parent in view_custom_button must be a
        // ConstraintLayout.
        ImageView image = getImage();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        // The icon is set to 40 by 40 dp with an 8 dp left margin, converted to pixels for this
        // context.
        params.height = DIPtoPixel.convertDIPtoPIXEL(getContext(), 40);
        params.width = DIPtoPixel.convertDIPtoPIXEL(getContext(), 40);
        params.leftMargin = DIPtoPixel.convertDIPtoPIXEL(getContext(), 8);
        image.setLayoutParams(params);
        return this;
    }

    /**
     * super.update clears the views and calls build, which dispatches to this class's build, so
     * the cancel styling and icon size are applied again.
     */
    @Override
    public void update()
    {
        super.update();
    }
}
